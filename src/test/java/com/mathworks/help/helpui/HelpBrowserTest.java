/*
 * Drives the Swing help window and the embeddable HelpBrowserComponent on a fresh copy of the
 * sample doc set. Components are created and checked on the event dispatch thread through
 * invokeAndWait, and children are found by walking the container tree. The tests follow links by
 * firing hyperlink events on the editor pane and read the current location back. They capture
 * System.out around calls that print and restore it in a finally block. They cover toolbar history
 * and the find bar, main's usage text, link handling, the Japanese locale and a location outside
 * any doc set.
 */
package com.mathworks.help.helpui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.html.FileUrl;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import org.junit.jupiter.api.Test;

/** The help window and the embeddable component on the sample doc set. */
class HelpBrowserTest {
    /**
     * Each test instance works on its own copy.
     */
    private final File fDocSet = SampleDocSet.copy();

    @Test
    void windowOpensOnTheHomePageWithToolbarAndFind() throws Exception {
        final HelpBrowser browser = HelpBrowser.invoke(fDocSet.getPath(), false);
        assertNotNull(browser);
        // The window is found by its frame name, not through the returned browser.
        final Frame frame = findFrame();
        assertEquals("Help", frame.getTitle());
        final JEditorPane pane = find(frame, JEditorPane.class).get(0);
        // The pane's text is read on the event dispatch thread, after the page load that the home
        // page's text confirms.
        onEdt(() -> assertTrue(pane.getText().contains("Documentation Home")));
        final List<AbstractButton> buttons = find(frame, AbstractButton.class);
        // Seven is only a lower bound, so the toolbar may have more buttons.
        assertTrue(buttons.size() >= 7, "toolbar buttons: " + buttons.size());

        browser.setCurrentLocation(new File(fDocSet, "alpha/index.html").getPath());
        onEdt(() -> assertTrue(pane.getText().contains("numeric functions")));
        // Back and Forward move through the history of the two pages loaded so far.
        onEdt(() -> button(buttons, "Back").doClick());
        onEdt(() -> assertTrue(pane.getText().contains("Documentation Home")));
        onEdt(() -> button(buttons, "Forward").doClick());
        onEdt(() -> assertTrue(pane.getText().contains("numeric functions")));

        // Ctrl+F opens the find bar; its field finds text in the page.
        onEdt(() -> {
            final JComponent panel = (JComponent) browser.getComponent();
            // The Ctrl+F binding is looked up in the input map used while a descendant has focus,
            // and its action is called directly, so no real key event or focus is needed.
            final Object key = panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .get(KeyStroke.getKeyStroke('F', java.awt.event.InputEvent.CTRL_DOWN_MASK));
            panel.getActionMap().get(key).actionPerformed(new ActionEvent(panel, 0, "find"));
        });
        // The find bar is taken to be open once a text field appears in the frame.
        onEdt(() -> assertFalse(find(frame, JTextField.class).isEmpty()));

        browser.requestFocusInWindow();
        browser.dispose();
        // The disposed state is checked on the event dispatch thread after dispose returns.
        onEdt(() -> assertTrue(browser.isDisposed()));
    }

    @Test
    void mainWithoutLocationPrintsUsage() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintStream old = System.out;
        // Autoflush makes the printed usage reach the buffer before System.out is restored.
        System.setOut(new PrintStream(out, true));
        try {
            // With no arguments there is no -location option, so main prints its usage.
            HelpBrowser.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().startsWith("Usage: com.mathworks.help.helpui.HelpBrowser -location="));
    }

    @Test
    void linksLoadPagesDocCenterGoesHomeAndWebLinksStay() throws Exception {
        final HelpBrowserComponent component = create(fDocSet.getPath());
        final JEditorPane pane = find((Container) component.getComponent(), JEditorPane.class).get(0);
        final String alpha = new FileUrl(new File(fDocSet, "alpha/index.html")).toString();
        component.setCurrentLocation(alpha);

        // A link to a page of the doc set loads that page in the component.
        click(pane, new File(fDocSet, "alpha/ref/alphaadd.html").toURI().toURL());
        assertTrue(component.getCurrentLocation().endsWith("alpha/ref/alphaadd.html"));
        // The documentation-center link ends up on the doc set's index.html.
        click(pane, new File(fDocSet, "documentation-center.html").toURI().toURL());
        assertEquals(new FileUrl(new File(fDocSet, "index.html")).toString(), component.getCurrentLocation());
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            // A web link leaves the current page in place and its URL is printed to System.out.
            click(pane, new URL("https://www.example.com/"));
        } finally {
            System.setOut(old);
        }
        assertEquals(new FileUrl(new File(fDocSet, "index.html")).toString(), component.getCurrentLocation());
        assertTrue(out.toString().contains("https://www.example.com/"), out.toString());

        // A home page given relative to the doc set folder is the one displayHelp loads.
        final AtomicReference<HelpBrowserComponent> withHome = new AtomicReference<>();
        // The component is built on the event dispatch thread with a home page relative to the doc
        // set folder.
        SwingUtilities.invokeAndWait(() -> withHome.set(new HelpBrowserComponent(fDocSet.getPath(), "alpha/index.html")));
        // displayHelp with no arguments loads that home page.
        withHome.get().displayHelp();
        assertEquals(alpha, withHome.get().getCurrentLocation());
    }

    @Test
    void embeddedComponentAppliesAndRemovesTheRules() throws Exception {
        final Locale old = Locale.getDefault();
        // The component is expected to take its language from the default locale; the old locale
        // comes back in finally so later tests are unaffected.
        Locale.setDefault(Locale.JAPAN);
        try {
            final HelpBrowserComponent component = create(fDocSet.getPath());
            final String page = new FileUrl(new File(fDocSet, "alpha/ug/getting_started.html")).toString();
            component.setCurrentLocation(page);
            final JEditorPane pane = find((Container) component.getComponent(), JEditorPane.class).get(0);
            // The pane shows the Japanese page's text while getCurrentLocation below still gives
            // the plain page, so the rules are removed before the location is reported.
            onEdt(() -> assertTrue(pane.getText().contains("入門")));
            assertEquals(page, component.getCurrentLocation());

            // Setting html text directly replaces the content, and it can be read back.
            component.setHtmlText("<html><body>plain text</body></html>");
            assertTrue(component.getHtmlText().contains("plain text"));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    void locationOutsideADocSetHasNoHandlers() throws Exception {
        // The location given is the alpha folder, not the doc set root.
        final HelpBrowserComponent component = create(new File(fDocSet, "alpha").getPath());
        final String page = new FileUrl(new File(fDocSet, "alpha/index.html")).toString();
        component.setCurrentLocation(page);
        // displayCsh leaves the current location as it was.
        component.displayCsh("alpha", "anything");
        assertEquals(page, component.getCurrentLocation());
        // With no link handler a web link loads in the panel itself.
        click(find((Container) component.getComponent(), JEditorPane.class).get(0), new URL("https://www.example.com/"));
        assertEquals("https://www.example.com/", component.getCurrentLocation());
    }

    private static HelpBrowserComponent create(String location) throws Exception {
        final AtomicReference<HelpBrowserComponent> component = new AtomicReference<>();
        // Built on the event dispatch thread; the AtomicReference carries the component back to
        // the test thread.
        SwingUtilities.invokeAndWait(() -> component.set(new HelpBrowserComponent(location, true)));
        return component.get();
    }

    private static void click(JEditorPane pane, URL url) throws Exception {
        // An ACTIVATED event is the one a link click fires, and fireHyperlinkUpdate hands it to
        // the pane's hyperlink listeners.
        onEdt(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url)));
    }

    private static AbstractButton button(List<AbstractButton> buttons, String text) {
        for (AbstractButton button : buttons) {
            // A button matches on its text, its tooltip or its action's name, so buttons that show
            // only an icon are found too.
            if (text.equals(button.getText()) || text.equals(button.getToolTipText())
                || (button.getAction() != null && text.equals(button.getAction().getValue(javax.swing.Action.NAME)))) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static Frame findFrame() {
        for (Frame frame : Frame.getFrames()) {
            if ("HelpBrowser".equals(frame.getName()) && frame.isDisplayable()) {
                return frame;
            }
        }
        throw new AssertionError("no help window");
    }

    /**
     * Depth first, a parent before its children, so get(0) is the first match in that order.
     */
    private static <T> List<T> find(Container root, Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    private static void onEdt(Runnable check) throws Exception {
        // Blocks until the check has run; a failing assertion comes back wrapped in an
        // InvocationTargetException, which fails the test.
        SwingUtilities.invokeAndWait(check);
    }
}
