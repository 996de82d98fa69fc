// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.facets;

import com.mathworks.search.facet.FacetResult;

import java.util.List;

/** The counted facet values of one facet type, and the value selected for it (if any). */
public class SimpleDocFacetResults implements DocFacetResults {
    private final DocFacet fFacetType;
    private final Facetable fSelectedFacet;
    private final List<FacetResult<? extends Facetable>> fResults;

    public SimpleDocFacetResults(DocFacet facetType, Facetable selectedFacet, List<FacetResult<? extends Facetable>> results) {
        fFacetType = facetType;
        fSelectedFacet = selectedFacet;
        fResults = results;
    }

    @Override
    public DocFacet getFacetType() {
        return fFacetType;
    }

    @Override
    public Facetable getSelectedFacet() {
        return fSelectedFacet;
    }

    @Override
    public List<FacetResult<? extends Facetable>> getResults() {
        return fResults;
    }
}
