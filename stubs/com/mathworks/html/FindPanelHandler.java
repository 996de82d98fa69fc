// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

/**
 * Opens the find panel below the page and closes it again.
 */
public class FindPanelHandler implements FindInPageHandler
{
    private final HtmlPanel fHtmlPanel;
    private final SimpleFindPanel fFindPanel;

    private FindPanelHandler(HtmlPanel htmlPanel, SimpleFindPanel findPanel)
    {
        fHtmlPanel = htmlPanel;
        fFindPanel = findPanel;
    }

    public static FindPanelHandler getFindPanelHandler(HtmlPanel htmlPanel, SimpleFindPanel findPanel)
    {
        return new FindPanelHandler(htmlPanel, findPanel);
    }

    @Override
    public void openFindInPage()
    {
        fHtmlPanel.setFindPanel(fFindPanel);
        fFindPanel.focusField();
    }

    @Override
    public void closeFindInPage()
    {
        fHtmlPanel.setFindPanel(null);
        fHtmlPanel.getComponent().requestFocusInWindow();
    }
}
