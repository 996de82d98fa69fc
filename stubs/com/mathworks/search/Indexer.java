// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

import java.io.IOException;

/** Receives index documents between openIndex and closeIndex. */
public interface Indexer {
    void openIndex() throws SearchIndexException;

    void addDocument(IndexDocument<? extends SearchField> document) throws IOException;

    void closeIndex() throws IOException;
}
