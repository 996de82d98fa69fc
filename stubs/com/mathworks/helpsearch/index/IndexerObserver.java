// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import com.mathworks.search.SearchField;

/** Told about each page an index document iterator handles, in this order. */
public interface IndexerObserver<T extends SearchField> {
    void indexingStarted();

    void startDocument(DocumentTracker<T> tracker);

    void parsedDocument(DocumentTracker<T> tracker);

    void createdIndexDocument(DocumentTracker<T> tracker);

    void endDocument(DocumentTracker<T> tracker);

    void indexingFinished();
}
