// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

import java.util.List;

/** Suggested words: the included ones, out of getTotal() available. */
public class SearchSuggestions {
    private final List<SearchHighlight> fSuggestions;
    private final int fTotal;

    public SearchSuggestions(List<SearchHighlight> suggestions, int total) {
        fSuggestions = suggestions;
        fTotal = total;
    }

    public List<SearchHighlight> getSuggestions() {
        return fSuggestions;
    }

    public int getTotal() {
        return fTotal;
    }
}
