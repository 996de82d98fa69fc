/*
 * Supplies the plain Swing toolbar, buttons and icons used to build a toolbar from standard HTML
 * actions. Each button shows only its icon. Each icon is found by mapping the action id to a
 * resource-bundle key; getString turns that key into an image name, and getImageURL turns the name
 * into a URL.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.StandardHtmlActionId;

import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import static com.mathworks.help.helpui.HelpBrowserUtils.getImageURL;
import static com.mathworks.help.helpui.HelpBrowserUtils.getString;

public class HelpBrowserComponentHelper implements ComponentHelper
{
    public JToolBar createToolbar()
    {
        return new JToolBar();
    }

    public JButton createButton(Action action)
    {
        JButton button = new JButton(action);
        // The button takes its behaviour and icon from the action but shows none of the action's
        // text.
        button.setHideActionText(true);
        return button;
    }

    /**
     * Returns null for an action id without a case below, or when the image URL cannot be
     * resolved; callers must handle a missing icon.
     */
    public Icon getIcon(final StandardHtmlActionId actionId, final String localizedDescription)
    {
        URL urlLocation = null;
        switch (actionId) 
        {
            case GO_BACK:
                urlLocation = getImageURL(getString("helpbrowser.toolbar.image.arrow.back"));
                break;
            case GO_FORWARD:
                urlLocation = getImageURL(getString("helpbrowser.toolbar.image.arrow.forward"));
                break;
            case RELOAD:
                urlLocation = getImageURL(getString("helpbrowser.toolbar.image.refresh"));
                break;

            case HOME:
                urlLocation = getImageURL(getString("helpbrowser.toolbar.image.home"));
                break;

            case COPY:
                urlLocation = getImageURL(getString("helpbrowser.toolbar.image.copy"));
                break;

            case PRINT:
                urlLocation = getImageURL(getString("helpbrowser.toolbar.image.print"));
                break;

            case FIND:
                urlLocation = getImageURL(getString("helpbrowser.toolbar.image.find"));
                break;

            case VIEW_SOURCE:
                urlLocation = getImageURL(getString("helpbrowser.toolbar.image.pagesource"));
                break;

            case SAVE_AS:
                urlLocation = getImageURL(getString("helpbrowser.toolbar.image.saveas"));
                break;
        }

        // The localized description becomes the ImageIcon's description text.
        return (urlLocation == null) ? null : new ImageIcon(urlLocation, localizedDescription);
    }
}
