/*
 * Builds the help browser's Swing toolbar from a map of standard HTML actions plus optional
 * buttons supplied by the caller. The injected ComponentHelper creates the toolbar, each button
 * and each icon; this class only configures them. Standard buttons come first, in
 * StandardHtmlActionId declaration order for ids present in the map, then custom buttons in their
 * collection's order. The constructor must run on the event dispatch thread, and getComponent
 * hands the finished toolbar to callers.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.HtmlActions;
import com.mathworks.html.StandardHtmlActionId;

import java.awt.Container;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * A default implementation for the toolbar for HelpBrowser.
 */
public class HelpBrowserToolBar
{
    private final JToolBar fToolbar;
    private final ComponentHelper fComponentHelper;

    /**
     * Uses the basic actions of the given HtmlActions and adds no custom buttons.
     */
    public HelpBrowserToolBar(HtmlActions htmlActions, ComponentHelper componentHelper)
    {
        this(htmlActions.getBasicActions(), componentHelper, null);
    }

    public HelpBrowserToolBar(Map<StandardHtmlActionId, ? extends Action> actionMap,
                              ComponentHelper componentHelper,
                              Collection<? extends JButton> customButtons)
    {
        // The assert fires only when assertions are enabled; otherwise construction off the EDT
        // proceeds unchecked.
        assert SwingUtilities.isEventDispatchThread() : "HelpBrowserToolBar must be created on the EDT.";

        fComponentHelper = componentHelper;

        fToolbar = createToolbar();
        // Name and accessible name are the same fixed string, unaffected by the help locale.
        fToolbar.setName("HelpBrowserToolBar");
        fToolbar.getAccessibleContext().setAccessibleName("HelpBrowserToolBar");
        fToolbar.setBorder(BorderFactory.createEtchedBorder());
        fToolbar.setFloatable(false);

        addStandardActions(fToolbar, actionMap);

        if (customButtons != null){
            addButtons(fToolbar, customButtons);
        }
    }

    /**
     * Walks the enum rather than the map, so button order is fixed by StandardHtmlActionId and not
     * by the map's iteration order. Ids with no action in the map are skipped, and the
     * LinkedHashSet keeps insertion order.
     */
    private void addStandardActions(Container host, Map<StandardHtmlActionId, ? extends Action> actionMap)
    {
        Collection<JButton> buttons = new LinkedHashSet<JButton>();
        for (StandardHtmlActionId standardActionId : StandardHtmlActionId.values()) {
            final Action action = actionMap.get(standardActionId);
            if (action != null){
                // getActionButton returns null for ids it has no case for; that null goes into the
                // set and is filtered out by addButtons.
                buttons.add(getActionButton(standardActionId, action));
            }
        }
        if (!buttons.isEmpty()) {
            addButtons(host, buttons);
        }
    }

    /**
     * Skips null entries, which covers both unhandled standard ids and nulls in a custom
     * collection; border painting is turned off after each button is added.
     */
    private void addButtons(Container host, Collection<? extends JButton> buttons)
    {
        for (JButton button : buttons) {
            if (button != null) {
                host.add(button);
                button.setBorderPainted(false);
            }
        }
    }

    /**
     * Each handled id gets a localized alt text and tooltip from HelpBrowserUtils.getString, an
     * icon looked up by id, and a fixed component name such as PrintButton. Any other id leaves
     * the button null. A missing resource key yields an empty alt text or tooltip.
     */
    private JButton getActionButton(StandardHtmlActionId standardActionId, Action action)
    {
        JButton button = null;

        switch (standardActionId) {
        case PRINT: {
            final String ALT_TEXT = HelpBrowserUtils.getString("helpbrowser.toolbar.button.print.alttext");
            button = createActionButton(getIcon(standardActionId, ALT_TEXT),
                                        "PrintButton",
                                        action,
                                        HelpBrowserUtils.getString("helpbrowser.toolbar.button.print.tooltiptext"), ALT_TEXT);
            break;
        }
        case GO_BACK: {
            final String ALT_TEXT = HelpBrowserUtils.getString("helpbrowser.toolbar.button.back.alttext");
            button = createActionButton(getIcon(standardActionId, ALT_TEXT),
                                        "BackButton",
                                        action,
                                        HelpBrowserUtils.getString("helpbrowser.toolbar.button.back.tooltiptext"), ALT_TEXT);
            break;
        }
        case GO_FORWARD: {
            final String ALT_TEXT = HelpBrowserUtils.getString("helpbrowser.toolbar.button.forward.alttext");
            button = createActionButton(getIcon(standardActionId, ALT_TEXT),
                                        "ForwardButton",
                                        action,
                                        HelpBrowserUtils.getString("helpbrowser.toolbar.button.forward.tooltiptext"), ALT_TEXT);
            break;
        }
        case RELOAD: {
            final String ALT_TEXT =HelpBrowserUtils.getString("helpbrowser.toolbar.button.refresh.alttext");
            button = createActionButton(getIcon(standardActionId, ALT_TEXT),
                                        "RefreshButton",
                                        action,
                                        HelpBrowserUtils.getString("helpbrowser.toolbar.button.refresh.tooltiptext"), ALT_TEXT);
            break;
        }
        case FIND: {
            final String ALT_TEXT = HelpBrowserUtils.getString("helpbrowser.toolbar.button.find.alttext");
            button = createActionButton(getIcon(standardActionId, ALT_TEXT),
                                        "FindButton",
                                        action,
                                        HelpBrowserUtils.getString("helpbrowser.toolbar.button.find.tooltiptext"), ALT_TEXT);
            break;
        }
        case VIEW_SOURCE: {
            final String ALT_TEXT = HelpBrowserUtils.getString("helpbrowser.toolbar.button.pagesource.alttext");
            button = createActionButton(getIcon(standardActionId, ALT_TEXT),
                                        "PageSourceButton",
                                        action,
                                        HelpBrowserUtils.getString("helpbrowser.toolbar.button.pagesource.tooltiptext"), ALT_TEXT);
            break;
        }
        case COPY: {
            final String ALT_TEXT = HelpBrowserUtils.getString("helpbrowser.toolbar.button.copy.alttext");
            button = createActionButton(getIcon(standardActionId, ALT_TEXT),
                                        "CopyButton",
                                        action,
                                        HelpBrowserUtils.getString("helpbrowser.toolbar.button.copy.tooltiptext"), ALT_TEXT);
            break;
        }
        }
        return button;
    }

    /**
     * When the helper finds no icon, the alt text becomes the button label, so the button is still
     * identifiable; with an icon, only the icon is set here.
     */
    private JButton createActionButton(Icon icon, String buttonName, Action action, String toolTip, String altText)
    {
        final JButton button = createButton(action);
        button.setName(buttonName);
        button.getAccessibleContext().setAccessibleName(buttonName);
        button.setToolTipText(toolTip);
        if (icon != null) {
            button.setIcon(icon);
        } else {
            button.setText(altText);
        }
        return button;
    }

    /**
     * Returns the same toolbar instance built in the constructor on every call.
     */
    protected JComponent getComponent()
    {
        return fToolbar;
    }

    private JToolBar createToolbar()
    {
        return fComponentHelper.createToolbar();
    }

    private JButton createButton(Action action)
    {
        return fComponentHelper.createButton(action);
    }

    private Icon getIcon(StandardHtmlActionId standardActionId, String alternativeText)
    {
        return fComponentHelper.getIcon(standardActionId, alternativeText);
    }

}
