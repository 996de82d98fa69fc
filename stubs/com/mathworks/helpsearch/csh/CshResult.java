// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.csh;

import com.mathworks.helpsearch.product.DocSetItem;

/** A found help topic: the doc set item and the page path under its help location, with "#target" when it has one. */
public class CshResult {
    private final DocSetItem fDocSetItem;
    private final String fRelativePath;

    public CshResult(DocSetItem docSetItem, String relativePath) {
        fDocSetItem = docSetItem;
        fRelativePath = relativePath;
    }

    public DocSetItem getDocSetItem() {
        return fDocSetItem;
    }

    public String getRelativePath() {
        return fRelativePath;
    }
}
