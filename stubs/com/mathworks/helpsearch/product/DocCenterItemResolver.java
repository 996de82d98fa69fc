// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import java.io.IOException;

/** Resolves the product short names stored in an index to the doc set's items. */
public class DocCenterItemResolver {
    private final DocumentationSet fDocSet;

    public DocCenterItemResolver(DocumentationSet docSet) throws IOException {
        fDocSet = docSet;
    }

    /** The item with the short name, or null when the doc set has none. */
    public DocSetItem resolve(String shortName) {
        return fDocSet.getDocSetItemByShortName(shortName);
    }
}
