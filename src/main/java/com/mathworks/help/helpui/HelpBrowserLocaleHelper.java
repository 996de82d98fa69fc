/*
 * Reports the JVM default locale, read on each call, as the help locale.
 */
package com.mathworks.help.helpui;

import java.util.Locale;

public class HelpBrowserLocaleHelper implements LocaleHelper {
    @Override
    public Locale getHelpLocale()
    {
        return Locale.getDefault();
    }
}
