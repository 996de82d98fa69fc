/*
 * Forwards find-in-page open and close requests to a help browser, handing itself to that browser
 * when the find panel is added.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.FindInPageHandler;

class HelpBrowserFindHandler implements FindInPageHandler
{
    private HelpBrowser iHelpBrowser;

    /**
     * This form leaves the browser null, so setHelpBrowser must run before openFindInPage or
     * closeFindInPage is called.
     */
    HelpBrowserFindHandler()
    {
        iHelpBrowser = null;
    }

    HelpBrowserFindHandler(HelpBrowser helpBrowser)
    {
        iHelpBrowser = helpBrowser;
    }

    void setHelpBrowser(HelpBrowser helpBrowser)
    {
        iHelpBrowser = helpBrowser;
    }

    public void openFindInPage()
    {
        iHelpBrowser.addFindPanel(this);
    }

    public void closeFindInPage()
    {
        iHelpBrowser.removeFindPanel();
    }
}
