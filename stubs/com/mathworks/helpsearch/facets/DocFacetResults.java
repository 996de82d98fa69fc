// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.facets;

import com.mathworks.search.facet.FacetResult;

import java.util.List;

/** The facet values of one facet type found for a search. */
public interface DocFacetResults {
    DocFacet getFacetType();

    /** The selected facet of this type, or null when none is selected. */
    Facetable getSelectedFacet();

    List<FacetResult<? extends Facetable>> getResults();
}
