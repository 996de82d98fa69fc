package com.mathworks.help.helpui;

import com.mathworks.help.helpui.releasenotes.ReleaseNotesRequestHandler;
import com.mathworks.help.helpui.suggestions.DocSuggestionProtocolHandler;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.html.BasicHtmlActions;
import com.mathworks.html.BrowserRequest;
import com.mathworks.html.DefaultViewSourceHandler;
import com.mathworks.html.FileUrl;
import com.mathworks.html.FindInPageHandler;
import com.mathworks.html.FindPanelHandler;
import com.mathworks.html.HtmlComponent;
import com.mathworks.html.HtmlPanel;
import com.mathworks.html.HtmlPanel.BrowserType;
import com.mathworks.html.SimpleFindPanel;
import com.mathworks.html.StandardHtmlActionId;
import com.mathworks.html.SystemBrowserLauncher;
import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import static com.mathworks.help.helpui.HelpBrowserUtils.getDocLanguageForLocale;
import static com.mathworks.help.helpui.HelpBrowserUtils.getString;
import static com.mathworks.help.helpui.HelpBrowserUtils.isWebAddress;

/**
 * A lightweight browser facility for help documentation is provided by
 * {@link HelpBrowser}; this class provides the html browser component used by
 * {@code HelpBrowser} and can be used as the basis for embedding such capability in other components.
 *
 * The component can take the browser types to try, and can be constructed
 * with and without a navigation bar.
 */
public class HelpBrowserComponent
{
    /**
     * Query parameter added to context-sensitive help URLs, giving "browser=F1help".
     */
    private static final String F1_PARAM_NAME = "browser";
    private static final String F1_PARAM_VALUE = "F1help";
    private static final boolean IS_USING_STEMMING = true;

    private final Url fHomePageUrl;
    private final JPanel fPanel;
    private final HtmlPanel fHtmlComponent;
    /**
     * Null when the location is not inside an installed doc set. In that case navigation rules are
     * empty and displayTopic does nothing.
     */
    private final HelpBrowserDocConfig fDocConfig;
    private final DocUrlNavigationRuleHandler fRuleHandler;

    /**
     * Creates a new owned instance of HelpBrowserComponent without a navigation bar.
     * With this single-argument constructor, it must be assumed that there is no home page.
     * The component will attempt navigation using an internal browser component, choosing among
     * an ordered set of internal browser components.
     *
     * @param docLocation the url of the doc location that can be displayed in a new HelpBrowserComponent
     */
    public HelpBrowserComponent(String docLocation)
    {
        this(docLocation, null);
    }

    /**
     * Creates a new owned instance of HelpBrowserComponent without a navigation bar.
     * The component will attempt navigation using an internal browser component, choosing among
     * an ordered set of internal browser components.
     *
     * @param location the initial location to will be displayed by the component
     * @param homePage a string, URL, or URL-like identifier of the home page;
     *                 may be {@code null}, meaning that it is assumed the home page is not
     *                 accessible by the component; if not {@code null}, then such a name
     *                 will be absolute or resolved relative to the current location
     */
    public HelpBrowserComponent(String location, String homePage)
    {
        this(location, homePage, false);
    }

    /**
     * Creates a new owned instance of HelpBrowserComponent.
     * With this constructor, it must be assumed that there is no home page.
     * The component will attempt navigation using an internal browser component, choosing among
     * an ordered set of internal browser components.
     *
     * @param docLocation the url of the doc location that can be displayed in a new HelpBrowserComponent
     * @param useNavigationBar true if a navigation bar is to include the new HelpBrowserComponent
     */
    public HelpBrowserComponent(String docLocation, boolean useNavigationBar)
    {
        this(docLocation, null, useNavigationBar);
    }

    /**
     * Creates a new owned instance of HelpBrowserComponent.
     * The component will attempt navigation using an internal browser component, choosing among
     * an ordered set of internal browser components.
     *
     * @param location the initial location to will be displayed by the component
     * @param homePage a string, URL, or URL-like identifier of the home page;
     *                 may be {@code null}, meaning that it is assumed the home page is not
     *                 accessible by the component; if not {@code null}, then such a name
     *                 will be absolute or resolved relative to the current location
     * @param useNavigationBar true if a navigation bar is to include the new HelpBrowserComponent
     */
    public HelpBrowserComponent(String location, String homePage, boolean useNavigationBar)
    {
        // Default order of browser types: CHROMIUM first, then JXBROWSER.
        this(location, homePage, useNavigationBar, new BrowserType[]{
						   BrowserType.CHROMIUM,
						   BrowserType.JXBROWSER});
    }

    /**
     * Creates a new owned instance of HelpBrowserComponent.
     * With this constructor, it must be assumed that there is no home page.
     *
     * @param docLocation the url of the doc location that can be displayed in a new HelpBrowserComponent
     * @param useNavigationBar true if a navigation bar is to include the new HelpBrowserComponent
     * @param browserTypes the types of browser that be used to display content
     */
    public HelpBrowserComponent(String docLocation,
                                boolean useNavigationBar,
                                BrowserType... browserTypes)
    {
        this(docLocation, null, useNavigationBar, browserTypes);
    }


    /**
     * Creates a new owned instance of HelpBrowserComponent.
     *
     * @param location the initial location to will be displayed by the component
     * @param homePage a string, URL, or URL-like identifier of the home page;
     *                 may be {@code null}, meaning that it is assumed the home page is not
     *                 accessible by the component; if not {@code null}, then such a name
     *                 will be absolute or resolved relative to the current location
     * @param useNavigationBar true if a navigation bar is to include the new HelpBrowserComponent
     * @param browserTypes the types of browser that be used to display content
     */
    public HelpBrowserComponent(String location,
                                String homePage,
                                boolean useNavigationBar,
                                BrowserType... browserTypes)
    {
        assert SwingUtilities.isEventDispatchThread() : "HelpBrowserComponent must be created on the EDT.";

        // Created first because the installed-doc handlers registered below attach to it.
        fHtmlComponent = createHtmlPanel(browserTypes);

        // A non-null result means a local installed doc set. Web addresses and null locations take
        // the else branch.
        File docSetDir = findDocSetDir(location);
        if (docSetDir != null) {
            HelpBrowserLocaleHelper localeHelper = new HelpBrowserLocaleHelper();
            Locale helpLocale = localeHelper.getHelpLocale();
            DocLanguage docLanguage = getDocLanguageForLocale(helpLocale);
            FileDocRootFinder docRootFinder = new FileDocRootFinder(docSetDir, docLanguage.getLocale(), homePage);
            fDocConfig = new HelpBrowserDocConfig(docSetDir, localeHelper, docRootFinder);
            // Only the FILE rules are used, since installed doc is read from files.
            fRuleHandler = new DocUrlNavigationRuleHandler(fDocConfig.getDocUrlNavigationRules().get(Url.UrlType.FILE));
            fHomePageUrl = docRootFinder.getHomePage();
            FileUrl docCenterHomePage = docRootFinder.getDocCenterHomePage();
            addHandlersForInstalledDoc(fDocConfig, fHtmlComponent, fHomePageUrl, docCenterHomePage);
        } else {
            fHomePageUrl = Url.parseSilently(homePage);
            fDocConfig = null;
            fRuleHandler = new DocUrlNavigationRuleHandler(Collections.<DocUrlNavigationRule>emptyList());
        }

        fPanel = createPanel(fHtmlComponent, useNavigationBar);
        // Don't show "Open in New Browser" option in the right-click menu.
        fHtmlComponent.getActions().getCustomActionGroups().removeHtmlActionGroup("NewBrowserActions");

        // Key bindings go on fPanel, so this must run after fPanel is assigned.
        setupKeyBindings();

        // Add keyboard focus to the HelpBrowserComponent.
        fHtmlComponent.getComponent().requestFocusInWindow();
    }

    /**
     * Tries each type in order and returns the first HtmlPanel that constructs; any Throwable
     * moves on to the next type. A null or empty array falls back to CHROMIUM, then JXBROWSER. If
     * every type fails, UnsupportedOperationException is thrown.
     */
    private static HtmlPanel createHtmlPanel(BrowserType[] browserTypes)
    {
        BrowserType[] externalBrowserTypes = browserTypes;
        if ((externalBrowserTypes == null) || (externalBrowserTypes.length == 0)) {
            externalBrowserTypes = new BrowserType[]{
                                       BrowserType.CHROMIUM,
                                       BrowserType.JXBROWSER,
                                   };
        }
        for (BrowserType behavior : externalBrowserTypes) {
            try {
                return new HtmlPanel(behavior);
            }
            catch (Throwable ex) {
                // Catch error and go to another behavior.
            }
        }
        throw new UnsupportedOperationException("Could not create browser.");
    }

    /**
     * Uses the location itself if it is a directory, otherwise its parent. The folder counts only
     * if it holds docset.xml. For example, "/doc/a/page.html" checks "/doc/a/docset.xml". A bare
     * file name has no parent, so the result is null.
     */
    private static File findDocSetDir(String docLocation)
    {
        boolean isWebDoc = (docLocation == null) || isWebAddress(docLocation);
        if (isWebDoc) {
            return null;
        }
        File docSetDir = new File(docLocation);
        if (!docSetDir.isDirectory()) {
            docSetDir = docSetDir.getParentFile();
        }

        if (new File(docSetDir, "docset.xml").exists()) {
            return docSetDir;
        }
        return null;
    }


    /**
     * Search, suggestion, link and release-notes handling is registered only for installed doc.
     */
    private void addHandlersForInstalledDoc(DocConfig<FileUrl> docConfig, HtmlPanel htmlPanel, Url homePage, Url matlabHomePage)
    {
        final DocSearchPageChangedListener pageChangedListener = new DocSearchPageChangedListener(htmlPanel, docConfig, IS_USING_STEMMING);
        htmlPanel.addPageChangedListener(pageChangedListener);

        final DocSuggestionProtocolHandler docSearchRequestHandler = new DocSuggestionProtocolHandler(htmlPanel, docConfig);
        htmlPanel.addRequestHandler(docSearchRequestHandler);

        final InstalledLinkClickedHandler internalLinkClickHandler = new InstalledLinkClickedHandler(homePage, matlabHomePage);
        htmlPanel.addRequestHandler(internalLinkClickHandler);

        final ReleaseNotesRequestHandler releaseNotesRequestHandler = new ReleaseNotesRequestHandler(htmlPanel, docConfig);
        htmlPanel.addRequestHandler(releaseNotesRequestHandler);
    }

    /**
     * The find handler is wired into the actions, and the actions are set on the html panel. The
     * toolbar is built from the same actions and exists only when a navigation bar is requested.
     */
    private JPanel createPanel(HtmlPanel htmlPanel, boolean useNavigationBar)
    {
        final FindInPageHandler findInPageHandler = createFindInPageHandler(htmlPanel);
        final BasicHtmlActions htmlActions = createHelpBrowserActions(htmlPanel, findInPageHandler);
        htmlPanel.setActions(htmlActions);
        final HelpBrowserToolBar toolbar = useNavigationBar ? createToolBar(htmlActions) : null;
        return createPanel(toolbar, htmlPanel);
    }

    private FindInPageHandler createFindInPageHandler(HtmlPanel htmlPanel)
    {
        final SimpleFindPanel findPanel = new SimpleFindPanel(htmlPanel);
        FindPanelHandler findPanelHandler = FindPanelHandler.getFindPanelHandler(htmlPanel, findPanel);
        return new HelpBrowserFindInPageHandler(this, findPanelHandler);
    }

    private static BasicHtmlActions createHelpBrowserActions(HtmlComponent htmlComponent, FindInPageHandler findInPageHandler)
    {
        BasicHtmlActions htmlActions = new BasicHtmlActions(htmlComponent, new HelpBrowserActionLabels());
        htmlActions.setViewSourceHandler(new DefaultViewSourceHandler());
        if (findInPageHandler != null) {
            htmlActions.setFindInPageHandler(findInPageHandler);
        }
        return htmlActions;
    }

    // Define labels for the more localizable application buttons.
    private static class HelpBrowserActionLabels implements BasicHtmlActions.BasicHtmlActionLabels
    {
        public String getLabel(StandardHtmlActionId actionId)
        {
            String key = getResourceBundleKey(actionId);
            // Ids without a resource key get an empty label instead of null.
            return (key == null) ? "" : getString(key);
        }

        /**
         * Ids not listed here return null.
         */
        private static String getResourceBundleKey(StandardHtmlActionId actionId) 
        {
            switch (actionId) 
            {
                case GO_BACK:
                    return "helpbrowser.toolbar.button.back.alttext";
                case GO_FORWARD:
                    return "helpbrowser.toolbar.button.forward.alttext";
                case RELOAD:
                    return "helpbrowser.toolbar.button.refresh.alttext";
                case HOME:
                    return "helpbrowser.toolbar.button.home.alttext";
                case COPY:
                    return "helpbrowser.toolbar.button.copy.alttext";
                case PRINT:
                    return "helpbrowser.toolbar.button.print.alttext";
                case FIND:
                    return "helpbrowser.toolbar.button.find.alttext";
                case VIEW_SOURCE:
                    return "helpbrowser.toolbar.button.pagesource.alttext";
                case SAVE_AS:
                    return "helpbrowser.toolbar.button.saveas.alttext";
            }
            return null;
        }
    }

    private static HelpBrowserToolBar createToolBar(BasicHtmlActions htmlActions)
    {
        return new HelpBrowserToolBar(htmlActions, new HelpBrowserComponentHelper());
    }

    private static JPanel createPanel(HelpBrowserToolBar toolbar, HtmlComponent html)
    {
        JPanel panel = new JPanel();
        panel.setName("HelpBrowserPanel");
        panel.getAccessibleContext().setAccessibleName("HelpBrowserPanel");
        panel.setLayout(new BorderLayout());
        if (toolbar != null) {
            panel.add(toolbar.getComponent(), BorderLayout.NORTH);
        }
        panel.add(html.getComponent(), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Gets the AWT Component displaying the help browser
     * @return the AWT Component displaying the help browser
     */
    public Component getComponent()
    {
        return getPanel();
    }

    JPanel getPanel()
    {
        return fPanel;
    }

    /**
     * Gets the HtmlComponent of HelpBrowserComponent
     * @return the HtmlComponent of HelpBrowserComponent
     */
    public HtmlComponent getHtmlComponent()
    {
        return fHtmlComponent;
    }

    /**
     * Sets the URL of the currently displayed document.  Can be used to get or set
     * the currently displayed location.
     * @param docLocation a new URL location that can be displayed in HelpBrowserComponent
     */
    public void setCurrentLocation(String docLocation)
    {
        // Null is ignored. A string that does not parse as a Url skips the navigation rules and
        // goes to the html component unchanged.
        if (docLocation == null) {
            return;
        }
        try {
            Url docUrl = Url.parse(docLocation);
            setCurrentLocation(docUrl);
        } catch (MalformedURLException e) {
            fHtmlComponent.setCurrentLocation(docLocation);
        }
    }

    /**
     * Sets the URL of the currently displayed document.  Can be used to get or set
     * the currently displayed location.
     * @param docUrl a new URL location that can be displayed in HelpBrowserComponent
     */
    public void setCurrentLocation(Url docUrl)
    {
        Url urlToDisplay = getNavigationUrl(docUrl);
        // The rules may yield null, and then nothing is loaded.
        if (urlToDisplay != null) {
            loadNavigationUrl(urlToDisplay);
        }
    }

    /**
     * Rules apply only with a doc config. Without one, the URL passes through unchanged.
     */
    private Url getNavigationUrl(Url docUrl)
    {
        if (docUrl != null && fDocConfig != null) {
            UrlBuilder urlBuilder = docUrl.toUrlBuilder();
            return fRuleHandler.applyRules(urlBuilder, fDocConfig.getDocRoot().getDocUrlType(docUrl));
        }
        return docUrl;
    }

    private void loadNavigationUrl(Url urlToLoad)
    {
        fHtmlComponent.setCurrentLocation(urlToLoad);
    }

    /**
     * Gets the URL location of the currently displayed document.
     * @return the URL location of the currently displayed document
     */
    public String getCurrentLocation()
    {
        return getUserVisibleUrl(fHtmlComponent.getCurrentLocation());
    }

    /**
     * Shows callers the URL with the navigation rules removed. A location that cannot be parsed,
     * or a null result, gives "".
     */
    private String getUserVisibleUrl(String currentUrlStr)
    {
        try {
            Url currentUrl = Url.parse(currentUrlStr);
            Url displayUrl = getUserVisibleUrl(currentUrl);
            return (displayUrl == null) ? "" : displayUrl.toUrlBuilder().toString();
        } catch (MalformedURLException e) {
            return "";
        }
    }

    private Url getUserVisibleUrl(Url currentLocation)
    {
        if (currentLocation != null && fDocConfig != null) {
            UrlBuilder urlBuilder = currentLocation.toUrlBuilder();
            return fRuleHandler.removeRules(urlBuilder, fDocConfig.getDocRoot().getDocUrlType(currentLocation));
        }
        return currentLocation;
    }

    /**
     * Sets the then current text rendered in HelpBrowserComponent, given a
     * raw HTML text string.  The current text rendered in HelpBrowserComponent will be
     * replaced by the content of the htmlText argument.
     * @param htmlText raw HTML text that will replace the current document
     */
    public void setHtmlText(String htmlText)
    {
        if (htmlText != null) {
            fHtmlComponent.setHtmlText(htmlText);
        }
    }

    /**
     * Gets the current text rendered in a HelpBrowserComponent, in the form of raw HTML text.
     * @return the current text rendered in a HelpBrowserComponent in the form of raw HTML text
     */
    public String getHtmlText()
    {
        return fHtmlComponent.getHtmlText();
    }

    /**
     * Disposes the underlying html component.
     */
    public void dispose()
    {
        fHtmlComponent.dispose();
    }


    private void setupKeyBindings()
    {
        // Ctrl+F opens find in page whenever focus is inside the panel.
        addHtmlPanelKeyBinding(KeyStroke.getKeyStroke('F', InputEvent.CTRL_DOWN_MASK),
                               StandardHtmlActionId.FIND);
    }

    private void addHtmlPanelKeyBinding(KeyStroke key, StandardHtmlActionId actionId)
    {
        // The action-map key is built from the action id, so each id has one entry.
        final String actionName = "helpbrowser.htmlAction." + actionId.toString();
        addHtmlPanelKeyBinding(key, (new HtmlComponentActionWrapper(actionId)), actionName);
    }

    /**
     * Looks up the current FIND-style action at key-press time, so it follows whatever actions are
     * installed. An id with no action is ignored.
     */
    private class HtmlComponentActionWrapper extends AbstractAction
    {
        private final StandardHtmlActionId iActionId;

        private HtmlComponentActionWrapper(StandardHtmlActionId actionId)
        {
            iActionId = actionId;
        }

        public void actionPerformed(ActionEvent e)
        {
            Action action = getHtmlComponent().getActions().getBasicActions().get(iActionId);
            if (action != null) {
                action.actionPerformed(e);
            }
        }
    }

    void addHtmlPanelKeyBinding(KeyStroke key, Action action, Object actionKey)
    {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT fires the binding while focus is anywhere inside the
        // panel, such as in the html view.
        getPanel().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
            put(key, actionKey);
        getPanel().getActionMap().put(actionKey, action);
    }

    void removeHtmlPanelKeyBinding(KeyStroke key)
    {
        // Removes both the key mapping and the action it pointed to.
        InputMap inputMap = getPanel().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        Object actionKey = inputMap.get(key);
        inputMap.remove(key);
        getPanel().getActionMap().remove(actionKey);
    }


    /**
     * Show the help displayed for context-sensitive help (csh)
     * @param docRoot the root of the doc where the topic resides
     * @param refId  the refId associated with the csh topic
     */
    public void displayCsh(String docRoot, String refId)
    {
        displayTopic(docRoot, refId, true);
    }

    /**
     * Show the help identified by the tag
     * @param docRoot the root of the doc where the topic resides
     * @param refId  the refId associated with the help topic
     */
    public void displayHelp(String docRoot, String refId)
    {
        displayTopic(docRoot, refId, false);
    }

    /**
     * Does nothing without a doc config. If the topic cannot be resolved, the exception message is
     * shown as the page content.
     */
    private void displayTopic(String docRoot, String refId, boolean isCSH)
    {
        if (fDocConfig != null) {
            try {
                HelpTopicUrlRetrieverFactory factory = new HelpTopicUrlRetrieverFactory(fDocConfig);
                TopicUrlRetriever docSetRetriever = factory.buildDocSetItemRetriever(docRoot);
                Url url = docSetRetriever.getUrlForTopic(refId);
                if (isCSH) {
                    url = addCshQueryString(url);
                }
                setCurrentLocation(url);
                return;
            } catch (HelpTopicException ex) {
                setHtmlText(ex.getMessage());
            }
        }
    }

    /**
     * Sets browser=F1help on the URL, so ".../x.html" becomes ".../x.html?browser=F1help".
     */
    private static Url addCshQueryString(Url url)
    {
        UrlBuilder urlBuilder = url.toUrlBuilder();
        urlBuilder.setParameter(F1_PARAM_NAME, F1_PARAM_VALUE);
        return urlBuilder.toUrl();
    }

    /**
     * Displays the Help home page.
     */
    public void displayHelp()
    {
        displayHelp(fHomePageUrl);
    }

    private void displayHelp(Url homePageUrl)
    {
        if (homePageUrl != null) {
            setCurrentLocation(homePageUrl);
        }
    }


    private class InstalledLinkClickedHandler extends HelpLinkClickedHandler
    {
        private final Url fHomePage;
        private final Url fMatlabHomePage;

        private InstalledLinkClickedHandler(Url homePage, Url matlabHomePage)
        {
            fHomePage = homePage;
            fMatlabHomePage = matlabHomePage;
        }

        protected boolean handleLinkClickRequest(BrowserRequest request)
        {
            // The boolean tells whether this handler took the request.
            return handleLinkClicked(request.getUrl());
        }

        private boolean handleLinkClicked(Url url)
        {
            // Web links open in the system browser, never inside the help component.
            if (url.getType() == Url.UrlType.WEB) {
                SystemBrowserLauncher.openSystemBrowser(url);
                return true;
            }
            Url finalUrl = getUrlToDisplay(url);
            // When the rules leave the URL unchanged, false is returned and the request is not
            // taken here.
            if (finalUrl != null && !finalUrl.equals(url)) {
                loadNavigationUrl(finalUrl);
                return true;
            }
            return false;
        }

        private Url getUrlToDisplay(Url urlToTransform)
        {
            Url finalUrl = urlToTransform;
            if (redirectToHomePage(finalUrl)) {
                finalUrl = fHomePage;
            }
            return getNavigationUrl(finalUrl);
        }

        /**
         * Redirects when the clicked URL has the same base as the doc center home page, meaning
         * diffTo reports no BASE difference. This never applies when that page is null.
         */
        private boolean redirectToHomePage(Url url)
        {
            return (fMatlabHomePage != null && !url.diffTo(fMatlabHomePage).contains(Url.UrlPart.BASE));
        }
    }

}
