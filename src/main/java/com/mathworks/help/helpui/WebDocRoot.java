/*
 * Web doc root backed by WebDocBaseRoots: the primary root is the base URL, and the search page is
 * search.html under it, built once in the constructor. A URL counts as under the doc root if the
 * inherited check passes or it lies under the alternate root, and relativization tries the primary
 * root first.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.RelativeUrl;
import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;
import com.mathworks.html.WebUrl;

public class WebDocRoot extends DocRoot<WebUrl> {

    private static final String SEARCH_RESULTS_PAGE = "search.html";

    private final WebDocBaseRoots fWebDocBaseRoots;
    private final WebUrl fSearchUrl;

    public WebDocRoot(WebDocBaseRoots webDocBaseRoots) {
        super(new WebUrlHelpPathBuilder());
        fWebDocBaseRoots = webDocBaseRoots;
        final UrlBuilder<WebUrl> searchUrlBuilder = fWebDocBaseRoots.getPrimaryDocRoot().toUrlBuilder();
        searchUrlBuilder.append(SEARCH_RESULTS_PAGE);
        fSearchUrl = searchUrlBuilder.toUrl();
    }

    @Override
    protected WebUrl getDocRootUrl() {
        return fWebDocBaseRoots.getPrimaryDocRoot();
    }

    @Override
    protected WebUrl getSearchUrl() {
        return fSearchUrl;
    }

    @Override
    public boolean isUnderDocRoot(Url url) {
        return super.isUnderDocRoot(url) || fWebDocBaseRoots.isUnderAlternateDocRoot(url);
    }

    @Override
    protected RelativeUrl getRelativeUrlTo(Url url) {
        // A null result means the URL is not under the primary root, so the alternate root is
        // tried next, which excludes release directory paths.
        final RelativeUrl relative = super.getRelativeUrlTo(url);
        if (relative == null) {
            return fWebDocBaseRoots.getRelativeUrlFromAlternateDocRoot(url);
        } else {
            return relative;
        }
    }

}
