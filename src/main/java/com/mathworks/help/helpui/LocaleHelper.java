package com.mathworks.help.helpui;

import java.util.Locale;

/**
 * Interface for getting the locale for the help being displayed.
 */
public interface LocaleHelper {

    /**
     * Returns the current locale that is used for help navigation.
     */
    Locale getHelpLocale();
}
