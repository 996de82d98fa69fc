// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import com.mathworks.search.IndexDocument;
import com.mathworks.search.Indexer;
import com.mathworks.search.SearchField;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Writes every document of the iterators, in order, into one opened index. */
public class ProductIndexer {
    private final Indexer fIndexer;
    private final IndexDocumentIterator[] fIterators;

    public ProductIndexer(Indexer indexer, IndexDocumentIterator... iterators) {
        fIndexer = indexer;
        fIterators = iterators;
    }

    public void index() throws IOException {
        fIndexer.openIndex();
        try {
            for (IndexDocumentIterator iterator : fIterators) {
                for (IndexDocument<? extends SearchField> document : iterator) {
                    fIndexer.addDocument(document);
                }
            }
        } catch (UncheckedIOException e) {
            throw e.getCause();
        } finally {
            fIndexer.closeIndex();
        }
    }
}
