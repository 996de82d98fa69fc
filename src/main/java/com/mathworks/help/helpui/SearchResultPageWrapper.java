package com.mathworks.help.helpui;

/**
 * A wrapper for publish-generated documentation search results pages.
 * This class knows:
 *    - the name of the page
 *    - whether the page is selected in the UI
 *    - whether the page can be requested via URL
 *    - if it can be requested, the number which the page is identified by in the URL
 * This information can be combined with the base search URL to generate the
 * specific URL for a page.
 */
public class SearchResultPageWrapper {
    private final String fPageName;
    private final boolean fIsSelectedPage;
    private final boolean fPageHasUrl;
    /**
     * Not final: the number is set after construction through setUrlPageNumber and stays 0 until
     * then.
     */
    private int fUrlPageNumber;


    /**
     * Constructor for a SearchResultPageWrapper.
     *
     * @param pageName the name of the page.
     * @param isSelectedPage whether the given page is selected.
     * @param pageHasUrl whether the given page is accessible via URL.
     *         If this is true, further information can be obtained via the
     *         getUrlPageNumber() method after calling setUrlPageNumber().
     */
    public SearchResultPageWrapper(String pageName, boolean isSelectedPage, boolean pageHasUrl) {
        fPageName = pageName;
        fIsSelectedPage = isSelectedPage;
        fPageHasUrl = pageHasUrl;
    }

    /**
     * Accepted even when the page has no URL; nothing here checks fPageHasUrl.
     */
    public void setUrlPageNumber(int urlPageNumber) {
        fUrlPageNumber = urlPageNumber;
    }

    public String getPageName() {
        return fPageName;
    }

    public boolean isSelectedPage() {
        return fIsSelectedPage;
    }

    public boolean pageHasUrl() {
        return fPageHasUrl;
    }

    /**
     * Obtain the number by which this page is identified in a URL.
     *
     * @return the number of this page, or 0 if it was never set.
     */
    public int getUrlPageNumber() {
        return fUrlPageNumber;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SearchResultPageWrapper ")
          .append("PageName: ").append(fPageName)
          .append("\tIsSelectedPage: ").append(fIsSelectedPage)
          .append("\tPageHasUrl: ").append(fPageHasUrl);
        // The number is printed only for pages that have a URL, since for the others it is never
        // meaningful.
        if (fPageHasUrl) {
            sb.append("\tUrlPageNumber: ").append(fUrlPageNumber);
        }
        return sb.toString();
    }
}
