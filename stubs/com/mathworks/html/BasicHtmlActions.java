// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The standard browser actions on an HtmlPanel (the only HtmlComponent here), each named by the
 * labels. Back and forward are enabled only while the history allows them.
 */
public class BasicHtmlActions implements HtmlActions
{
    public interface BasicHtmlActionLabels
    {
        String getLabel(StandardHtmlActionId actionId);
    }

    private final HtmlPanel fPanel;
    private final Map<StandardHtmlActionId, Action> fActions = new EnumMap<>(StandardHtmlActionId.class);
    private final HtmlActionGroups fCustomActionGroups = new HtmlActionGroups();
    private ViewSourceHandler fViewSourceHandler = new DefaultViewSourceHandler();
    private FindInPageHandler fFindInPageHandler;

    public BasicHtmlActions(HtmlComponent htmlComponent, BasicHtmlActionLabels labels)
    {
        fPanel = (HtmlPanel) htmlComponent;
        add(labels, StandardHtmlActionId.GO_BACK, e -> fPanel.goBack());
        add(labels, StandardHtmlActionId.GO_FORWARD, e -> fPanel.goForward());
        add(labels, StandardHtmlActionId.RELOAD, e -> fPanel.reload());
        add(labels, StandardHtmlActionId.HOME, e -> fPanel.goHome());
        add(labels, StandardHtmlActionId.COPY, e -> fPanel.getEditorPane().copy());
        add(labels, StandardHtmlActionId.PRINT, e -> print());
        add(labels, StandardHtmlActionId.FIND, e -> {
            if (fFindInPageHandler != null) {
                fFindInPageHandler.openFindInPage();
            }
        });
        add(labels, StandardHtmlActionId.VIEW_SOURCE,
            e -> fViewSourceHandler.viewSource(fPanel.getCurrentLocation(), fPanel.getHtmlText()));
        add(labels, StandardHtmlActionId.SAVE_AS, e -> saveAs());
        updateHistoryActions();
        fPanel.addPageChangedListener(event -> updateHistoryActions());
    }

    @Override
    public Map<StandardHtmlActionId, ? extends Action> getBasicActions()
    {
        return Collections.unmodifiableMap(fActions);
    }

    @Override
    public HtmlActionGroups getCustomActionGroups()
    {
        return fCustomActionGroups;
    }

    public void setViewSourceHandler(ViewSourceHandler viewSourceHandler)
    {
        fViewSourceHandler = viewSourceHandler;
    }

    public void setFindInPageHandler(FindInPageHandler findInPageHandler)
    {
        fFindInPageHandler = findInPageHandler;
    }

    private void add(BasicHtmlActionLabels labels, StandardHtmlActionId id, ActionListener listener)
    {
        fActions.put(id, new AbstractAction(labels.getLabel(id))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                listener.actionPerformed(e);
            }
        });
    }

    private void updateHistoryActions()
    {
        fActions.get(StandardHtmlActionId.GO_BACK).setEnabled(fPanel.canGoBack());
        fActions.get(StandardHtmlActionId.GO_FORWARD).setEnabled(fPanel.canGoForward());
    }

    private void print()
    {
        try {
            fPanel.getEditorPane().print();
        } catch (PrinterException ex) {
            JOptionPane.showMessageDialog(fPanel.getComponent(), ex.getMessage());
        }
    }

    private void saveAs()
    {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(fPanel.getComponent()) == JFileChooser.APPROVE_OPTION) {
            try {
                Files.write(chooser.getSelectedFile().toPath(), fPanel.getHtmlText().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(fPanel.getComponent(), ex.getMessage());
            }
        }
    }
}
