// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

/** A searched text, its hit count, and the spelling suggestion offered for it (if any). */
public class SearchSpellCheck {
    private final String fSearchString;
    private final int fNumResults;
    private String fSpellCheck;
    private int fSpellCheckResultCount;

    public SearchSpellCheck(String searchString, int numResults) {
        fSearchString = searchString;
        fNumResults = numResults;
    }

    public String getSearchString() {
        return fSearchString;
    }

    public int getNumResults() {
        return fNumResults;
    }

    public void setSpellCheck(String suggestion) {
        fSpellCheck = suggestion;
    }

    /** The suggested text, or null when none is offered. */
    public String getSpellCheck() {
        return fSpellCheck;
    }

    public void setSpellCheckResultCount(int count) {
        fSpellCheckResultCount = count;
    }

    public int getSpellCheckResultCount() {
        return fSpellCheckResultCount;
    }
}
