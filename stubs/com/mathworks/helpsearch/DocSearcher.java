// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.helpsearch.facets.DocFacetResults;
import com.mathworks.helpsearch.product.ProductFilter;
import com.mathworks.search.SearchEngine;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchIndexException;
import com.mathworks.search.SearchResults;

import java.util.List;

/** Runs one documentation query: doSearch, then read results and facets, then cleanup. */
public interface DocSearcher {
    void doSearch() throws SearchException, SearchIndexException;

    /** The hits from start (0-based) on, at most count of them. */
    SearchResults<DocumentationSearchResult> getSearchResults(int start, int count) throws SearchException, SearchIndexException;

    SearchEngine getSearchEngine();

    List<DocFacetResults> getFacetResults();

    void addProductFilter(ProductFilter productFilter);

    void cleanup() throws SearchException;
}
