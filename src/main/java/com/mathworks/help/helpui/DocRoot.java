/*
 * Builds typed documentation URLs and classifies URLs against a documentation root that each
 * subclass supplies through getDocRootUrl and getSearchUrl. Every page URL starts from a
 * UrlBuilder seeded by createDocUrlBuilder. With no HelpLocation that seed is the root itself;
 * otherwise it is the path HelpLocation.buildHelpPath derives from the root and the stored
 * HelpPathBuilder. Relative parts are then appended to the seed. A missing or blank relative URL
 * falls back to the matching landing page. Search URLs are built from the search URL plus query
 * parameters, and getDocUrlType sorts any URL into search, global landing page or content.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.HelpPathBuilder;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.html.ChildUrlRelativizer;
import com.mathworks.html.RelativeUrl;
import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

public abstract class DocRoot<T extends Url> {
    /**
     * Handed to HelpLocation.buildHelpPath in createDocUrlBuilder to turn the root URL into a doc
     * set root; it is not otherwise used.
     */
    private final HelpPathBuilder<T> fHelpPathBuilder;

    protected DocRoot(HelpPathBuilder<T> helpPathBuilder) {
        fHelpPathBuilder = helpPathBuilder;
    }

    public T buildDocPageUrl(DocPage docPage) {
        return buildUrl(docPage.getHelpLocation(), docPage.getRelativeUrl());
    }

    public T buildDocSetItemUrl(DocSetItem docSetItem, String relativeUrl) {
        // A null, empty or whitespace-only string such as "  " yields the item's landing page; any
        // other string becomes the single path part appended to the item's location.
        return relativeUrl == null || relativeUrl.trim().isEmpty() ? buildDocSetItemLandingPageUrl(docSetItem) : buildUrl(docSetItem, relativeUrl);
    }

    public T buildDocSetItemUrl(DocSetItem docSetItem, RelativeUrl relativeUrl) {
        return relativeUrl == null ? buildDocSetItemLandingPageUrl(docSetItem) : buildUrl(docSetItem, relativeUrl);
    }

    public T buildGlobalPageUrl(String relativeUrl) {
        // The null HelpLocation makes createDocUrlBuilder start from the doc root itself, so the
        // relative URL is appended directly under the root.
        return relativeUrl == null || relativeUrl.trim().isEmpty() ? buildGlobalLandingPageUrl() : buildUrl((HelpLocation)null, relativeUrl);
    }

    public T buildGlobalPageUrl(RelativeUrl relativeUrl) {
        return relativeUrl == null ? buildGlobalLandingPageUrl() : buildUrl((HelpLocation)null, relativeUrl);
    }

    public T buildHelpLocationUrl(DocSetItem docSetItem) {
        return buildHelpLocationUrl(docSetItem.getHelpLocation());
    }

    public T buildHelpLocationUrl(HelpLocation helpLocation) {
        return buildUrl(helpLocation);
    }

    public T buildDocSetItemLandingPageUrl(DocSetItem docSetItem) {
        return buildDocPageUrl(DocPage.getDocSetItemLandingPage(docSetItem));
    }

    public T buildGlobalLandingPageUrl() {
        // Passing this root's own URL type makes the landing page the same kind of URL that
        // getDocRootUrl returns.
        return buildDocPageUrl(DocPage.getGlobalLandingPage(this.getUrlType()));
    }

    public T buildSearchPageUrl(String searchQuery) {
        // Wraps the text with the current content format and asks for page 1, which adds no page
        // parameter.
        return buildSearchPageUrl(new DocumentationQuery(searchQuery, ContentFormatManager.CURRENT_CONTENT_FORMAT), 1);
    }

    /**
     * Page 1 carries only the qdoc parameter; any other number also adds page, e.g. pageNum 3 adds
     * page=3.
     */
    public T buildSearchPageUrl(DocumentationQuery query, int pageNum) {
        UrlBuilder<T> urlBuilder = UrlBuilder.fromUrl(this.getSearchUrl());

        urlBuilder.addParameter("qdoc", query.getFullSearchString());

        if (pageNum != 1) {
            urlBuilder.addParameter("page", String.valueOf(pageNum));
        }

        return urlBuilder.toUrl();
    }

    private T buildUrl(DocSetItem docSetItem, String... relativeUrl) {
        return buildUrl(docSetItem == null ? null : docSetItem.getHelpLocation(), relativeUrl);
    }

    private T buildUrl(DocSetItem docSetItem, RelativeUrl relativeUrl) {
        return buildUrl(docSetItem == null ? null : docSetItem.getHelpLocation(), relativeUrl);
    }

    /**
     * Each part is appended in order; with zero parts the URL of the location root is returned
     * unchanged.
     */
    private T buildUrl(HelpLocation helpLocation, String... relativePathParts) {
        UrlBuilder<T> urlBuilder = this.getHelpLocationUrlBuilder(helpLocation);
        if (relativePathParts.length > 0) {
            urlBuilder.append(relativePathParts);
        }

        return urlBuilder.toUrl();
    }

    private T buildUrl(HelpLocation helpLocation, RelativeUrl relativeUrl) {
        UrlBuilder<T> urlBuilder = this.getHelpLocationUrlBuilder(helpLocation);
        if (relativeUrl != null) {
            urlBuilder.append(relativeUrl);
        }

        return urlBuilder.toUrl();
    }

    private UrlBuilder<T> getHelpLocationUrlBuilder(HelpLocation helpLocation) {
        return this.createDocUrlBuilder(helpLocation);
    }

    protected RelativeUrl getRelativeUrlTo(Url resourceUrl) {
        // A new relativizer anchored at the current doc root is made per call, so a subclass whose
        // root changes is always followed.
        return (new ChildUrlRelativizer(this.getDocRootUrl())).getRelativeUrlTo(resourceUrl);
    }

    public boolean isUnderDocRoot(Url url) {
        return (new ChildUrlRelativizer(this.getDocRootUrl())).isChild(url);
    }

    /**
     * Both the URL type and the BASE part must match; differences only in other parts, such as
     * query parameters, still count as the search page.
     */
    public boolean isSearchPageUrl(Url url) {
        Url searchPageUrl = this.getSearchUrl();
        return searchPageUrl.getType() == url.getType() && areBaseUrlsEqual(searchPageUrl, url);
    }

    private boolean isGlobalLandingPage(Url url) {
        return areBaseUrlsEqual(this.buildGlobalLandingPageUrl(), url);
    }

    protected boolean areBaseUrlsEqual(Url url1, Url url2) {
        // diffTo reports the parts that differ, and the bases are equal exactly when BASE is not
        // among them.
        return !url1.diffTo(url2).contains(Url.UrlPart.BASE);
    }

    public DocUrlType getDocUrlType(Url url) {
        // The search check runs first, so a URL whose base matches both the search page and the
        // landing page is classified as SEARCH; anything matching neither is CONTENT.
        if (this.isSearchPageUrl(url)) {
            return DocUrlType.SEARCH;
        } else {
            return this.isGlobalLandingPage(url) ? DocUrlType.GLOBAL_LANDING_PAGE : DocUrlType.CONTENT;
        }
    }

    private UrlBuilder<T> createDocUrlBuilder(HelpLocation helpLocation) {
        T docRootUrl = this.getDocRootUrl();
        if (helpLocation == null) {
            return UrlBuilder.fromUrl(docRootUrl);
        } else {
            T docSetRootUrl = helpLocation.buildHelpPath(docRootUrl, fHelpPathBuilder);
            return UrlBuilder.fromUrl(docSetRootUrl);
        }
    }

    protected abstract T getDocRootUrl();

    protected abstract T getSearchUrl();

    public Url.UrlType getUrlType() {
        return this.getDocRootUrl().getType();
    }

    /**
     * A null language gives null; otherwise every underscore in the directory name becomes a
     * hyphen, e.g. "xx_YY" becomes "xx-YY".
     */
    static String getLanguageParameter(DocLanguage docLanguage) {
        return docLanguage == null ? null : docLanguage.getDirectory().replaceAll("_", "-");
    }
}
