/*
 * Disposes the help browser it was given as soon as its window begins closing, so closing the
 * frame tears down that browser.
 */
package com.mathworks.help.helpui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HelpBrowserWindowListener extends WindowAdapter
{
    private final HelpBrowser fHelpBrowser;

    HelpBrowserWindowListener(final HelpBrowser helpBrowser)
    {
        fHelpBrowser = helpBrowser;
    }

    @Override
    public void windowClosing(WindowEvent evt)
    {
        fHelpBrowser.dispose();
    }

}
