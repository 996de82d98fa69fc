// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

import org.apache.lucene.document.Document;

/** One document to be written to an index; it carries the Lucene document that holds its fields. */
public class IndexDocument<T extends SearchField> {
    private final Document fDocument = new Document();

    public Document getLuceneDocument() {
        return fDocument;
    }
}
