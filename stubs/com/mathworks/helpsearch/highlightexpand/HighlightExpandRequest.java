// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.highlightexpand;

import java.util.ArrayList;
import java.util.List;

/** The words of a search whose highlight forms are wanted. */
public class HighlightExpandRequest {
    private final List<String> fWords = new ArrayList<>();

    public HighlightExpandRequest(String query) {
        for (String word : query.split("\\s+")) {
            if (!word.isEmpty()) {
                fWords.add(word);
            }
        }
    }

    public List<String> getWords() {
        return fWords;
    }
}
