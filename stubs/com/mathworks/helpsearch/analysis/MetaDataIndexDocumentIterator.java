// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.analysis;

import com.mathworks.helpsearch.index.IndexDocumentIterator;
import com.mathworks.search.IndexDocument;
import com.mathworks.search.SearchField;
import java.util.Collections;
import java.util.Iterator;

/** Index-wide metadata documents; the sample doc set has no such data, so there are none. */
public class MetaDataIndexDocumentIterator implements IndexDocumentIterator {
    @Override
    public Iterator<IndexDocument<? extends SearchField>> iterator() {
        return Collections.emptyIterator();
    }
}
