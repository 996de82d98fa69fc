// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.suggestion;

import com.mathworks.helpsearch.InformationType;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchResults;
import com.mathworks.search.SearchSuggestions;
import java.io.IOException;

/** Finds pages and words for text being typed; close() releases the index. */
public interface DocumentationSuggestionProvider extends AutoCloseable {
    /** Pages of the type whose title starts with, then contains, the words; the slice from startAt. */
    SearchResults<PageSuggestion> findSuggestions(InformationType type, String[] words, int startAt) throws SearchException;

    /** Indexed words starting with the text, at most max of them included. */
    SearchSuggestions findWordSuggestions(String text, int max) throws SearchException;

    @Override
    void close() throws IOException;
}
