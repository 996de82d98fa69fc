package com.mathworks.help.helpui;

import com.mathworks.html.StandardHtmlActionId;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A utility holding code to facilitate the creation of re-usable compenents (buttons, toolbars, etc.)
 * 
 */
public interface ComponentHelper {

    /**
     * Creates a customized toolbar.
     */
    JToolBar createToolbar();

    /**
     * Creates a button based on a supplied action
     * 
     * @param action
     *            the action backing the button
     */
    JButton createButton(Action action);

    /**
     * Resolves an icon either from a standard HTML action constant or via a resource name.
     * 
     * @param actionId
     *            a standard HTML action constant
     * @param resourceName
     *            the name of an icon <em>resource</em>
     */
    Icon getIcon(StandardHtmlActionId actionId, String resourceName);
}
