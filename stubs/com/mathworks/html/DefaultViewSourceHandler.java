// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Shows the page source, read-only, in a window of its own.
 */
public class DefaultViewSourceHandler implements ViewSourceHandler
{
    @Override
    public void viewSource(String location, String htmlSource)
    {
        JTextArea text = new JTextArea(htmlSource == null ? "" : htmlSource);
        text.setEditable(false);
        text.setCaretPosition(0);
        JFrame frame = new JFrame(location == null ? "Page source" : location);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.add(new JScrollPane(text));
        frame.setSize(700, 500);
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
    }
}
