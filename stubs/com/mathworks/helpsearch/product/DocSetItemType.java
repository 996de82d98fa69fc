// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

/** The kinds of doc set item. */
public enum DocSetItemType {
    PRODUCT,
    ADD_ON,
    CUSTOM_TOOLBOX
}
