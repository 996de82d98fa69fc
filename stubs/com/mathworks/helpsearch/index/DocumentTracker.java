// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import com.mathworks.search.IndexDocument;
import com.mathworks.search.SearchField;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A page on its way through indexing and the index documents made from it so far. */
public class DocumentTracker<T extends SearchField> {
    private final DocumentationDocument fDocument;
    private final List<IndexDocument<T>> fIndexDocuments = new ArrayList<>();

    DocumentTracker(DocumentationDocument document) {
        fDocument = document;
    }

    public DocumentationDocument getDocumentationDocument() {
        return fDocument;
    }

    public Collection<IndexDocument<T>> getIndexDocuments() {
        return Collections.unmodifiableList(fIndexDocuments);
    }

    void addIndexDocuments(Collection<IndexDocument<T>> documents) {
        fIndexDocuments.addAll(documents);
    }
}
