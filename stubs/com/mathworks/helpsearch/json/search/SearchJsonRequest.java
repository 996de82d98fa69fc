// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.helpsearch.ContentFormat;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.helpsearch.DocumentationSearchResult;
import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.DocFacetResults;
import com.mathworks.search.SearchResults;
import com.mathworks.search.SearchSpellCheck;

import java.util.List;
import java.util.Map;

/** Everything the search JSON entities are built from. */
public class SearchJsonRequest {
    private final DocumentationQuery fQuery;
    private final SearchResults<DocumentationSearchResult> fResults;
    private final List<DocFacetResults> fFacetResults;
    private final SearchJsonStrings fStrings;
    private final Map<DocFacet, Integer> fDisplayLimits;
    private final SearchSpellCheck fSpellCheck;

    public SearchJsonRequest(ContentFormat format, DocumentationQuery query, SearchResults<DocumentationSearchResult> results,
                             List<DocFacetResults> facetResults, SearchJsonStrings strings,
                             Map<DocFacet, Integer> displayLimits, SearchSpellCheck spellCheck) {
        fQuery = query;
        fResults = results;
        fFacetResults = facetResults;
        fStrings = strings;
        fDisplayLimits = displayLimits;
        fSpellCheck = spellCheck;
    }

    public DocumentationQuery getQuery() {
        return fQuery;
    }

    public SearchResults<DocumentationSearchResult> getResults() {
        return fResults;
    }

    public List<DocFacetResults> getFacetResults() {
        return fFacetResults;
    }

    public SearchJsonStrings getStrings() {
        return fStrings;
    }

    /** How many values of a facet type are listed; unlimited when the type has no limit. */
    public int getDisplayLimit(DocFacet facetType) {
        final Integer limit = fDisplayLimits.get(facetType);
        return limit == null ? Integer.MAX_VALUE : limit;
    }

    public SearchSpellCheck getSpellCheck() {
        return fSpellCheck;
    }
}
