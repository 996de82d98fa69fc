package com.mathworks.help.helpui;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.html.Url;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * Shared helper methods for the Help Browser.
 */
public class HelpBrowserUtils
{
    /**
     * This is loaded once at class initialization and shared by all lookups.
     */
    private static HelpBrowserResourceBundle sResBundle = new HelpBrowserResourceBundle();

    private HelpBrowserUtils(){
    }

    public static String getString(String key)
    {
        return sResBundle.getString(key);
    }

    public static URL getImageURL(String name)
    {
        // If the key is missing, the prefix is empty and the name is resolved from the classpath
        // root.
        return getImageURL(getString("helpbrowser.resource.directory.path"), name);
    }

    /**
     * Get the URL to a resource.
     *
     * @param prefix Should include the trailing dir separator.
     */
    public static URL getImageURL(String prefix, String name)
    {
        // This is plain concatenation: "icons/" + "back.gif" gives "icons/back.gif". getResource
        // returns null if nothing is found.
        final StringBuilder path = new StringBuilder().append(prefix).append(name);
        return HelpBrowserUtils.class.getClassLoader().getResource(path.toString());
    }

    static Image createBadgedImage(final ImageIcon baseIcon, final ImageIcon badgeIcon,
                                   int xPos, int yPos, int width, int height)
    {
        if (null == baseIcon)
            throw new IllegalArgumentException("'baseIcon' cannot be null");

        if (null == badgeIcon)
            throw new IllegalArgumentException("'badgeIcon' cannot be null");

        // The result has the base icon's size, so any part of the badge outside it is clipped.
        final BufferedImage image = new BufferedImage(baseIcon.getIconWidth(),
                                                      baseIcon.getIconHeight(),
                                                      BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.drawImage(baseIcon.getImage(), 0, 0, null);
        // The badge is scaled to width by height with its top-left corner at xPos, yPos.
        g.drawImage(badgeIcon.getImage(), xPos, yPos, width, height, null);
        g.dispose();
        return image;
    }
    
    /**
     * Returns true if the given address is a web address, false
     * otherwise.  A web address is a fully qualified URI whose type is
     * {@link Url.UrlType#WEB Url.UrlType.WEB}.
     *
     * @param address The string to be interrogated.
     * @return boolean True if the string is a web address string.
     */
    @Deprecated
    public static boolean isWebAddress(String address)
    {
        try {
            // Unparseable input counts as not a web address.
            return Url.parse(address).getType() == Url.UrlType.WEB;
        } catch (final MalformedURLException ignore) {
        }
        return false;
    }

    public static String getArgument(String[] args, String str)
    {
        for (String s : args) {
            // This is a case-insensitive prefix match with or without a leading "-", and the first
            // match wins. For "-DocRoot=/x" with str "docroot", the result is "/x". Without an
            // '=', indexOf gives -1, so the whole argument is returned.
            String lowerArg = s.toLowerCase();
            String lowerStr = str.toLowerCase();

            if (lowerArg.startsWith(lowerStr) || lowerArg.startsWith("-" + lowerStr)) {
                return s.substring(s.indexOf('=') + 1);
            }
        }

        return null;
    }

    public static DocLanguage getDocLanguageForLocale(Locale helpLocale)
    {
        DocLanguage lang = null;

        if (helpLocale != null) {
            // The first DocLanguage in enum order with the same language wins.
            for (DocLanguage language : DocLanguage.values()) {
                Locale languageLocale = language.getLocale();

                // matches on the language only; the country is ignored
                if (languageLocale.getLanguage().equals(helpLocale.getLanguage())) {
                    lang = language;
                    break;
                }
            }
        }
        // A null locale or an unmatched language falls back to the default language.
        if (lang==null) {
            lang = DocLanguage.getDefault();
        }
        return lang;
    }
}
