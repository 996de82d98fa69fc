/*
 * Reacts to page-change events by first stripping the file navigation rules' parameters from the
 * new URL, then dispatching on the URL's kind through a visitor. File URLs go to handleSearchPage
 * when they are the doc root's search page, or a searchresults.html in a templates directory
 * inside the doc root. Every other file, web or custom-protocol URL goes to handleOtherPage. The
 * rule handler is built once in the constructor and reused for every event.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.CustomProtocolUrl;
import com.mathworks.html.FileUrl;
import com.mathworks.html.PageChangedEvent;
import com.mathworks.html.PageChangedListener;
import com.mathworks.html.Url;
import com.mathworks.html.UrlVisitor;
import com.mathworks.html.WebUrl;

import java.io.File;
import java.util.Collection;

/**
 * Handles page changed events by delegating to an appropriate handler based on whether the new URL points to the search
 * page or to some other page. The URL used for determination is the new navigation URL with the navigation rule
 * parameters removed.
 *
 */
public abstract class AbstractDocSearchPageChangedListener implements PageChangedListener {

    private final DocConfig<FileUrl> fDocConfig;
    private DocUrlNavigationRuleHandler fRuleHandler;

    protected AbstractDocSearchPageChangedListener(DocConfig<FileUrl> docConfig) {
        fDocConfig = docConfig;
        // Only the FILE entry of the rules map is used, so only parameters added by file-type
        // rules are stripped from incoming URLs.
        fRuleHandler = new DocUrlNavigationRuleHandler(fDocConfig.getDocUrlNavigationRules().get(Url.UrlType.FILE));
    }

    /**
     * Null events, and URLs that come back null after sanitizing, are ignored without calling
     * either handler.
     */
    public void pageChanged(PageChangedEvent e) {
        if (e != null) {
            final Url url = getSanitizedUrl(e.getNewUrl());
            if (url != null) {
                url.accept(new DocSearchUrlVisitor());
            }
        }
    }

    protected abstract void handleSearchPage(FileUrl fileUrl);

    protected abstract void handleOtherPage(Url url);

    private class DocSearchUrlVisitor implements UrlVisitor {

        public void visitFileUrl(FileUrl fileUrl) {
            if (getDocRoot().isSearchPageUrl(fileUrl) || isAlternateSearchPage(fileUrl)) {
                handleSearchPage(fileUrl);
            } else {
                handleOtherPage(fileUrl);
            }
        }

        /**
         * The resolve check limits the match to files the parser maps into the doc root. For
         * example, templates/SearchResults.html under the root matches, since both names are
         * compared case-insensitively, while the same file outside the root does not.
         */
        private boolean isAlternateSearchPage(FileUrl fileUrl) {
            final DocUrlParser parser = fDocConfig.getDocUrlParser();
            final boolean withinDocRoot = parser.resolve(fileUrl) != null;
            if (withinDocRoot) {
                final File file = fileUrl.getFile();
                return file.getName().equalsIgnoreCase("searchresults.html") && //$NON-NLS-1$ //$NON-NLS-2$
                        file.getParentFile().getName().equalsIgnoreCase("templates"); //$NON-NLS-1$
            }
            return false;
        }

        public void visitWebUrl(WebUrl webUrl) {
            handleOtherPage(webUrl);
        }

        public void visitCustomProtocolUrl(CustomProtocolUrl customProtocolUrl) {
            handleOtherPage(customProtocolUrl);
        }

    }

    private DocRoot<FileUrl> getDocRoot() {
        return fDocConfig.getDocRoot();
    }

    /**
     * Rebuilds the URL without rule parameters, using the doc URL type the root assigns to it; a
     * null URL or missing config returns the input unchanged.
     */
    private Url getSanitizedUrl(Url url) {
        return url != null && fDocConfig != null
                ? fRuleHandler.removeRules(url.toUrlBuilder(), fDocConfig.getDocRoot().getDocUrlType(url))
                : url;
    }

    protected final DocConfig<FileUrl> getDocConfig() {
        return fDocConfig;
    }

}
