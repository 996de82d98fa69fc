// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.suggestion;

import com.mathworks.helpsearch.product.DocSetItem;

/** An indexed page offered while the user types: its path is relative to the item's help location. */
public class PageSuggestion {
    private final String fTitle;
    private final String fSummary;
    private final DocSetItem fDocSetItem;
    private final String fPath;

    public PageSuggestion(String title, String summary, DocSetItem docSetItem, String path) {
        fTitle = title;
        fSummary = summary;
        fDocSetItem = docSetItem;
        fPath = path;
    }

    public String getTitle() {
        return fTitle;
    }

    public String getSummary() {
        return fSummary;
    }

    public DocSetItem getDocSetItem() {
        return fDocSetItem;
    }

    public String getPath() {
        return fPath;
    }
}
