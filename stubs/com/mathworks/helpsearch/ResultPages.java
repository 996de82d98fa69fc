// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.search.SearchResults;

/**
 * The pages of a result list, 10 hits a page, and the window of at most 10 page numbers listed
 * around the selected page. All page numbers are 0-based.
 */
public class ResultPages {
    static final int RESULTS_PER_PAGE = 10;
    private static final int PAGES_LISTED = 10;

    private final int fSelectedPage;
    private final int fNumPages;
    private final int fListingStart;
    private final int fListingEnd;

    public ResultPages(SearchResults<DocumentationSearchResult> results) {
        fNumPages = (results.getFullResultCount() + RESULTS_PER_PAGE - 1) / RESULTS_PER_PAGE;
        fSelectedPage = Math.max(0, Math.min(results.getStart() / RESULTS_PER_PAGE, fNumPages - 1));
        final int end = Math.min(fNumPages, Math.max(0, fSelectedPage - PAGES_LISTED / 2) + PAGES_LISTED) - 1;
        fListingEnd = Math.max(0, end);
        fListingStart = Math.max(0, end - PAGES_LISTED + 1);
    }

    public int getSelectedPage() {
        return fSelectedPage;
    }

    public int getPageListingStart() {
        return fListingStart;
    }

    public int getPageListingEnd() {
        return fListingEnd;
    }

    public int getNumPages() {
        return fNumPages;
    }
}
