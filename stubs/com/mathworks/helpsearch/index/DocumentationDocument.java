// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import java.io.File;
import org.w3c.dom.Document;

/** One page of a doc set item: its path under the item's folder, its file and, once parsed, its DOM. */
public class DocumentationDocument {
    private final String fRelativePath;
    private final File fFile;
    private Document fDom;

    public DocumentationDocument(String relativePath, File file) {
        fRelativePath = relativePath;
        fFile = file;
    }

    /** The '/'-separated path relative to the item's help-location folder. */
    public String getRelativePath() {
        return fRelativePath;
    }

    public File getFile() {
        return fFile;
    }

    public Document getDom() {
        return fDom;
    }

    void setDom(Document dom) {
        fDom = dom;
    }
}
