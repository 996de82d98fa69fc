// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.csh;

import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.html.RelativeUrl;

/**
 * A found help topic: the doc set item and the page under its help location, as a relative URL
 * ("path#target" when it has a target), so the doc root builds the page URL with its target.
 */
public class CshResult {
    private final DocSetItem fDocSetItem;
    private final RelativeUrl fRelativePath;

    public CshResult(DocSetItem docSetItem, RelativeUrl relativePath) {
        fDocSetItem = docSetItem;
        fRelativePath = relativePath;
    }

    public DocSetItem getDocSetItem() {
        return fDocSetItem;
    }

    public RelativeUrl getRelativePath() {
        return fRelativePath;
    }
}
