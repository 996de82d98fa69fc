/*
 * Distinguishes web from installed doc pages, with a parser that accepts either name in any letter
 * case.
 */
package com.mathworks.help.helpui;

import java.util.Locale;

/**
 * For specifying installed vs. web versions of doc pages.
 * 
 */
public enum DocLocation {

    WEB, INSTALLED;

    /**
     * For example "web" or "Installed" map to constants. Null, empty or unknown strings raise
     * IllegalArgumentException; unknown strings have the input quoted in the message.
     */
    public static DocLocation toDocLocation(String location) {
        if (location == null || location.isEmpty()) {
            throw new IllegalArgumentException("Empty location string."); //$NON-NLS-1$
        }
        try {
            return valueOf(location.toUpperCase(Locale.ENGLISH));
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid location string: " + location); //$NON-NLS-1$
        }
    }

}
