// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.facets;

/** A value a search can be refined by: a product, an information type or a category. */
public interface Facetable {
    DocFacet getFacetType();

    String getFacetId();

    String getQueryStringValue();

    void accept(DocumentationFacetVisitor visitor);

    /** The enclosing facet, or null at the root. */
    Facetable getParent();
}
