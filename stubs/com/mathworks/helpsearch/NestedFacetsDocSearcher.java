// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.DocFacetResults;
import com.mathworks.helpsearch.facets.Facetable;
import com.mathworks.helpsearch.facets.SimpleDocFacetResults;
import com.mathworks.helpsearch.index.MultiIndexDocumentBuilder;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.ProductFilter;
import com.mathworks.search.SearchEngine;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchIndexException;
import com.mathworks.search.SearchResults;
import com.mathworks.search.facet.FacetResult;
import org.apache.lucene.document.Document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adds facet counts over all hits to a search: products, information types and categories.
 * Categories nest: with no category selected the root categories are counted, with one selected
 * its child categories are.
 */
public class NestedFacetsDocSearcher implements DocSearcher {
    private final SearchEngineDocSearcher fSearcher;
    private List<DocFacetResults> fFacetResults = Collections.emptyList();

    public NestedFacetsDocSearcher(SearchEngineDocSearcher searcher) {
        fSearcher = searcher;
    }

    @Override
    public void doSearch() throws SearchException, SearchIndexException {
        fSearcher.doSearch();
        final List<Document> hits = fSearcher.getHitDocuments();
        final Map<DocFacet, String> selected = fSearcher.getQuery().getFacets();
        fFacetResults = Arrays.asList(countProducts(hits, selected.get(DocFacet.PRODUCT)),
            countTypes(hits, selected.get(DocFacet.TYPE)), countCategories(hits, selected.get(DocFacet.CATEGORY)));
    }

    private DocFacetResults countProducts(List<Document> hits, String selectedId) {
        if (selectedId != null) {
            return new SimpleDocFacetResults(DocFacet.PRODUCT, fSearcher.getDocumentationSet().getProductByIndexString(selectedId), new ArrayList<>());
        }
        final FacetCounter counter = new FacetCounter();
        for (Document hit : hits) {
            final DocProduct product = fSearcher.resolveProduct(fSearcher.getDocumentationSet().getDocSetItemByShortName(
                hit.get(DocumentationSearchField.PRODUCT.getFieldName())));
            counter.count(product);
        }
        return new SimpleDocFacetResults(DocFacet.PRODUCT, null, counter.getResults());
    }

    private static DocFacetResults countTypes(List<Document> hits, String selectedId) {
        if (selectedId != null) {
            InformationType selected = null;
            for (InformationType type : InformationType.values()) {
                selected = type.getFacetId().equals(selectedId) ? type : selected;
            }
            return new SimpleDocFacetResults(DocFacet.TYPE, selected, new ArrayList<>());
        }
        final FacetCounter counter = new FacetCounter();
        for (Document hit : hits) {
            counter.count(InformationType.fromIndexString(hit.get(DocumentationSearchField.TYPE.getFieldName())));
        }
        return new SimpleDocFacetResults(DocFacet.TYPE, null, counter.getResults());
    }

    private static DocFacetResults countCategories(List<Document> hits, String selectedId) {
        final int depth = selectedId == null ? 0 : selectedId.split("/").length;
        final FacetCounter counter = new FacetCounter();
        ResultCategory selected = null;
        for (Document hit : hits) {
            final Set<String> counted = new HashSet<>();
            for (String labels : hit.getValues(MultiIndexDocumentBuilder.CATEGORY_LABELS)) {
                final List<ResultCategory> nodes = SearchEngineDocSearcher.createCategory(labels).getNodesRootFirst();
                if (depth > 0 && (nodes.size() < depth || !nodes.get(depth - 1).getFacetId().equals(selectedId))) {
                    continue;
                }
                selected = depth > 0 ? nodes.get(depth - 1) : null;
                if (nodes.size() > depth && counted.add(nodes.get(depth).getFacetId())) {
                    counter.count(nodes.get(depth));
                }
            }
        }
        if (selectedId != null && selected == null) {
            selected = SearchEngineDocSearcher.createCategory(selectedId.replace('_', ' '));
        }
        return new SimpleDocFacetResults(DocFacet.CATEGORY, selected, counter.getResults());
    }

    /** Counts facet values by id, keeping the first value seen for each id. */
    private static class FacetCounter {
        private final Map<String, Facetable> fFacets = new LinkedHashMap<>();
        private final Map<String, Integer> fCounts = new LinkedHashMap<>();

        void count(Facetable facet) {
            if (facet != null) {
                fFacets.putIfAbsent(facet.getFacetId(), facet);
                fCounts.merge(facet.getFacetId(), 1, Integer::sum);
            }
        }

        /** The values, most hits first; equal counts in order of id. */
        List<FacetResult<? extends Facetable>> getResults() {
            final List<String> ids = new ArrayList<>(fCounts.keySet());
            ids.sort((a, b) -> fCounts.get(a).equals(fCounts.get(b)) ? a.compareTo(b) : fCounts.get(b) - fCounts.get(a));
            final List<FacetResult<? extends Facetable>> results = new ArrayList<>();
            for (String id : ids) {
                results.add(new FacetResult<>(fFacets.get(id), fCounts.get(id)));
            }
            return results;
        }
    }

    @Override
    public SearchResults<DocumentationSearchResult> getSearchResults(int start, int count) throws SearchException, SearchIndexException {
        return fSearcher.getSearchResults(start, count);
    }

    @Override
    public SearchEngine getSearchEngine() {
        return fSearcher.getSearchEngine();
    }

    @Override
    public List<DocFacetResults> getFacetResults() {
        return fFacetResults;
    }

    @Override
    public void addProductFilter(ProductFilter productFilter) {
        fSearcher.addProductFilter(productFilter);
    }

    @Override
    public void cleanup() throws SearchException {
        fSearcher.cleanup();
    }
}
