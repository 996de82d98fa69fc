// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.awt.Desktop;
import java.net.URI;

public final class SystemBrowserLauncher
{
    private SystemBrowserLauncher()
    {
    }

    /** Hands the URL to the desktop's browser where there is one, else prints it. */
    public static void openSystemBrowser(Url url)
    {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url.toString()));
                return;
            }
        } catch (Exception e) {
            // Falls through to printing the URL.
        }
        System.out.println(url);
    }
}
