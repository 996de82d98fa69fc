// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.facets;

/** The kinds of facet a search can be refined by. */
public enum DocFacet {
    PRODUCT("product"),
    TYPE("type"),
    CATEGORY("category");

    private final String fFacetPrefix;

    DocFacet(String facetPrefix) {
        fFacetPrefix = facetPrefix;
    }

    /** The facet's JSON key and query field name. */
    public String getFacetPrefix() {
        return fFacetPrefix;
    }
}
