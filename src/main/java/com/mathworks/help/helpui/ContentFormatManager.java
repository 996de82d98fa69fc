package com.mathworks.help.helpui;

import com.mathworks.helpsearch.ContentFormat;

/**
 * Utility for helping to manage content format usage as provided by the ContentFormat class
 * 
 */
public interface ContentFormatManager {

    // The current standard content format
    public static final ContentFormat CURRENT_CONTENT_FORMAT = ContentFormat.HELP_CENTER;

}
