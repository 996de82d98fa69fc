// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

/** Builds a doc set item by item. */
public interface DocumentationSetBuilder<T extends DocumentationSet> {
    /** Adds a product, add-on (attached to its parent product) or custom toolbox. */
    void addDocSetItem(DocSetItem item);

    void setBaseCodeMap(ProductBaseCodeMap baseCodeMap);

    T toDocumentationSet();
}
