// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

/** Builds the map of product short names to base codes. */
public interface BaseCodeMapBuilder {
    ProductBaseCodeMap buildBaseCodeMap();
}
