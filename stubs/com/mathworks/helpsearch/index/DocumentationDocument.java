// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import org.w3c.dom.Document;

/** One page of a doc set item: its path under the item's folder and, once parsed, its DOM. */
public class DocumentationDocument {
    private final String fRelativePath;
    private Document fDom;

    public DocumentationDocument(String relativePath) {
        fRelativePath = relativePath;
    }

    /** The '/'-separated path relative to the item's help-location folder. */
    public String getRelativePath() {
        return fRelativePath;
    }

    public Document getDom() {
        return fDom;
    }

    void setDom(Document dom) {
        fDom = dom;
    }
}
