// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import com.mathworks.search.IndexDocument;
import com.mathworks.search.SearchField;

/** A source of index documents, read once by ProductIndexer. */
public interface IndexDocumentIterator extends Iterable<IndexDocument<? extends SearchField>> {
}
