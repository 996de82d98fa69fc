// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.awt.FlowLayout;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * A find bar: typing finds the text in the shown page from the start, Enter finds the next
 * match (wrapping at the end). Case is ignored. The match is selected and scrolled to.
 */
public class SimpleFindPanel extends JPanel
{
    private final HtmlPanel fHtmlPanel;
    private final JTextField fField = new JTextField(20);
    private final JLabel fStatus = new JLabel(" ");

    public SimpleFindPanel(HtmlPanel htmlPanel)
    {
        super(new FlowLayout(FlowLayout.LEFT));
        fHtmlPanel = htmlPanel;
        setName("SimpleFindPanel");
        fField.setName("FindField");
        add(new JLabel("Find:"));
        add(fField);
        add(fStatus);
        fField.addActionListener(e -> find(true));
        fField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e) { find(false); }
            public void removeUpdate(DocumentEvent e) { find(false); }
            public void changedUpdate(DocumentEvent e) { find(false); }
        });
    }

    void focusField()
    {
        fField.selectAll();
        fField.requestFocusInWindow();
    }

    private void find(boolean next)
    {
        String needle = fField.getText().toLowerCase();
        JEditorPane pane = fHtmlPanel.getEditorPane();
        if (needle.isEmpty()) {
            fStatus.setText(" ");
            return;
        }
        try {
            Document document = pane.getDocument();
            String text = document.getText(0, document.getLength()).toLowerCase();
            int from = next ? pane.getSelectionEnd() : 0;
            int start = text.indexOf(needle, from);
            if (start < 0) {
                start = text.indexOf(needle);
            }
            if (start < 0) {
                fStatus.setText("No matches");
                return;
            }
            fStatus.setText(" ");
            pane.getCaret().setSelectionVisible(true);
            pane.select(start, start + needle.length());
            Rectangle2D view = pane.modelToView2D(start);
            if (view != null) {
                pane.scrollRectToVisible(view.getBounds());
            }
        } catch (BadLocationException e) {
            fStatus.setText("No matches");
        }
    }
}
