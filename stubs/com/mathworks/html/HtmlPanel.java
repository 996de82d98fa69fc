// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.FormSubmitEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A plain Swing stand-in for the embedded browser: a read-only JEditorPane with an HTMLEditorKit.
 * <p>
 * Navigation: a link click (USER_INTERACTION) and every setCurrentLocation (PROGRAMMATIC) become a
 * BrowserRequest offered to the request handlers in the order they were added; the first that
 * returns true takes it. A request no handler takes is loaded, except a custom-protocol URL,
 * which is then ignored. Back, forward and reload load from the history without the handlers.
 * <p>
 * Loading: a file page is read (UTF-8, query and target stripped) and parsed into a new document
 * at once, then the location and history are updated and the page-changed listeners are called.
 * A web page is not fetched; a short page with its link is shown in its place. All navigation
 * runs on the EDT: a call from another thread waits there with invokeAndWait, so when
 * setCurrentLocation returns the page is shown and the listeners have run. executeScript only
 * prints the script (there is no script engine) and may be called from any thread.
 */
public class HtmlPanel implements HtmlComponent
{
    public enum BrowserType { CHROMIUM, JXBROWSER }

    private final JEditorPane fPane = new JEditorPane();
    private final HTMLEditorKit fKit = new HTMLEditorKit();
    private final JPanel fComponent;
    private final List<PageChangedListener> fPageChangedListeners = new CopyOnWriteArrayList<>();
    private final List<RequestHandler> fRequestHandlers = new CopyOnWriteArrayList<>();
    private final List<Url> fHistory = new ArrayList<>();
    private int fHistoryIndex = -1;
    private volatile Url fCurrentUrl;
    private volatile String fHtmlText = "";
    private HtmlActions fActions;

    /** Only CHROMIUM is available; JXBROWSER throws UnsupportedOperationException. */
    public HtmlPanel(BrowserType browserType)
    {
        if (browserType != BrowserType.CHROMIUM) {
            throw new UnsupportedOperationException("Browser type not available: " + browserType);
        }
        fKit.setAutoFormSubmission(false);
        fPane.setEditorKit(fKit);
        fPane.setEditable(false);
        fPane.addHyperlinkListener(this::hyperlinkUpdate);
        fComponent = new JPanel(new BorderLayout()) {
            @Override
            public boolean requestFocusInWindow()
            {
                return fPane.requestFocusInWindow();
            }
        };
        fComponent.add(new JScrollPane(fPane), BorderLayout.CENTER);
    }

    @Override
    public Component getComponent()
    {
        return fComponent;
    }

    @Override
    public HtmlActions getActions()
    {
        return fActions;
    }

    public void setActions(HtmlActions actions)
    {
        fActions = actions;
    }

    public void addPageChangedListener(PageChangedListener listener)
    {
        fPageChangedListeners.add(listener);
    }

    public void addRequestHandler(RequestHandler handler)
    {
        fRequestHandlers.add(handler);
    }

    /** A location that is not an absolute URL or path is resolved against the current page. */
    public void setCurrentLocation(String location)
    {
        Url url = Url.parseSilently(location);
        if (url == null && location != null && fCurrentUrl != null) {
            try {
                url = Url.parse(new URL(new URL(fCurrentUrl.toString()), location).toString());
            } catch (MalformedURLException e) {
                // Left null: nothing is loaded.
            }
        }
        if (url != null) {
            setCurrentLocation(url);
        }
    }

    public void setCurrentLocation(Url url)
    {
        if (url != null) {
            onEdt(() -> navigate(url, BrowserRequest.Origin.PROGRAMMATIC));
        }
    }

    /** The shown page's URL text, or null when nothing has been loaded. */
    public String getCurrentLocation()
    {
        Url url = fCurrentUrl;
        return (url == null) ? null : url.toString();
    }

    /** Shows the HTML; the location and history stay as they are. */
    public void setHtmlText(String htmlText)
    {
        onEdt(() -> showHtml(htmlText, fCurrentUrl));
    }

    public String getHtmlText()
    {
        return fHtmlText;
    }

    @Override
    public void executeScript(String js)
    {
        System.out.println(js);
    }

    public void dispose()
    {
        fPageChangedListeners.clear();
        fRequestHandlers.clear();
    }

    JEditorPane getEditorPane()
    {
        return fPane;
    }

    /** Puts the find panel below the page, or removes it when null. */
    void setFindPanel(JComponent findPanel)
    {
        BorderLayout layout = (BorderLayout) fComponent.getLayout();
        Component old = layout.getLayoutComponent(BorderLayout.SOUTH);
        if (old != null) {
            fComponent.remove(old);
        }
        if (findPanel != null) {
            fComponent.add(findPanel, BorderLayout.SOUTH);
        }
        fComponent.revalidate();
        fComponent.repaint();
    }

    boolean canGoBack()
    {
        return fHistoryIndex > 0;
    }

    boolean canGoForward()
    {
        return fHistoryIndex < fHistory.size() - 1;
    }

    void goBack()
    {
        if (canGoBack()) {
            fHistoryIndex--;
            load(fHistory.get(fHistoryIndex), false);
        }
    }

    void goForward()
    {
        if (canGoForward()) {
            fHistoryIndex++;
            load(fHistory.get(fHistoryIndex), false);
        }
    }

    void reload()
    {
        if (fCurrentUrl != null) {
            load(fCurrentUrl, false);
        }
    }

    /** Home is the first page this panel showed. */
    void goHome()
    {
        if (!fHistory.isEmpty()) {
            navigate(fHistory.get(0), BrowserRequest.Origin.PROGRAMMATIC);
        }
    }

    private void hyperlinkUpdate(HyperlinkEvent event)
    {
        if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
            return;
        }
        String link = (event.getURL() != null) ? event.getURL().toString() : event.getDescription();
        if (event instanceof FormSubmitEvent && ((FormSubmitEvent) event).getMethod() == FormSubmitEvent.MethodType.GET) {
            link = link.replaceAll("[?#].*", "") + "?" + ((FormSubmitEvent) event).getData();
        }
        Url url = Url.parseSilently(link);
        if (url != null) {
            navigate(url, BrowserRequest.Origin.USER_INTERACTION);
        }
    }

    private void navigate(Url url, BrowserRequest.Origin origin)
    {
        BrowserRequest request = new BrowserRequest(url, origin, fCurrentUrl);
        for (RequestHandler handler : fRequestHandlers) {
            if (handler.handleRequest(request)) {
                return;
            }
        }
        if (url.getType() != Url.UrlType.CUSTOM_PROTOCOL) {
            load(url, true);
        }
    }

    private void load(Url url, boolean addToHistory)
    {
        showHtml(readPage(url), url);
        fCurrentUrl = url;
        if (addToHistory) {
            fHistory.subList(fHistoryIndex + 1, fHistory.size()).clear();
            fHistory.add(url);
            fHistoryIndex++;
        }
        String target = url.getTarget();
        SwingUtilities.invokeLater(() -> {
            if (target != null) {
                fPane.scrollToReference(target);
            } else {
                fPane.setCaretPosition(0);
            }
        });
        PageChangedEvent event = new PageChangedEvent(url);
        for (PageChangedListener listener : fPageChangedListeners) {
            listener.pageChanged(event);
        }
    }

    private static String readPage(Url url)
    {
        if (url instanceof FileUrl) {
            try {
                return new String(Files.readAllBytes(((FileUrl) url).getFile().toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return "<html><body><p>Cannot read " + escape(url.toString()) + "</p></body></html>";
            }
        }
        String link = escape(url.toString());
        return "<html><body><p>Web page: <a href=\"" + link + "\">" + link + "</a></p></body></html>";
    }

    private void showHtml(String html, Url base)
    {
        HTMLDocument document = (HTMLDocument) fKit.createDefaultDocument();
        document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        try {
            if (base != null && base.getType() != Url.UrlType.CUSTOM_PROTOCOL) {
                document.setBase(new URL(base.toString()));
            }
            fKit.read(new StringReader(html), document, 0);
        } catch (IOException | BadLocationException e) {
            // What was parsed before the failure is shown.
        }
        fPane.setDocument(document);
        fHtmlText = html;
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void onEdt(Runnable task)
    {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw (cause instanceof RuntimeException) ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }
}
