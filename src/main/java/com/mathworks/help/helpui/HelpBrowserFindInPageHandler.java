/*
 * Wraps another find-in-page handler and adds an Escape key binding to the help browser's HTML
 * panel while the find bar is open. Opening delegates first and then binds Escape. Closing removes
 * that binding before delegating, so Escape is bound only between an open and the next close.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.FindInPageHandler;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Adds key bindings for Find in Page requests.
 */
class HelpBrowserFindInPageHandler implements FindInPageHandler
{
    private final HelpBrowserComponent fHelpBrowserComponent;
    private final FindInPageHandler fUnderlyingHandler;

    HelpBrowserFindInPageHandler(final HelpBrowserComponent helpBrowserComponent, final FindInPageHandler underlyingHandler)
    {
        fHelpBrowserComponent = helpBrowserComponent;
        fUnderlyingHandler = underlyingHandler;
    }

    @Override
    public void openFindInPage()
    {
        fUnderlyingHandler.openFindInPage();
        // The action calls this wrapper's closeFindInPage, not the underlying one, so pressing
        // Escape also removes the binding itself.
        fHelpBrowserComponent.addHtmlPanelKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                                     new AbstractAction()
                                                     {
                                                         public void actionPerformed(final ActionEvent e)
                                                         {
                                                             closeFindInPage();
                                                         }
                                                     }, "helpbrowser.close_find");
    }

    @Override
    public void closeFindInPage()
    {
        fHelpBrowserComponent.removeHtmlPanelKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        fUnderlyingHandler.closeFindInPage();
    }
}
