// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.highlightexpand;

import com.mathworks.helpsearch.index.IndexDocumentIterator;
import com.mathworks.search.IndexDocument;
import com.mathworks.search.SearchField;
import java.util.Collections;
import java.util.Iterator;

/**
 * Highlight/expand documents (stems and synonyms are worked out from the analyzer when searching),
 * so this iterator adds none.
 */
public class HighlightExpandIndexDocumentIterator implements IndexDocumentIterator {
    @Override
    public Iterator<IndexDocument<? extends SearchField>> iterator() {
        return Collections.emptyIterator();
    }
}
