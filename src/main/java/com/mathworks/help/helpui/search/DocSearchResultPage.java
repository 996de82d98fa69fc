/*
 * Gathers the JSON pieces of one documentation search results page. The constructor reads the
 * query, doc root and documentation set once and hands them to three builders: one for page data,
 * one for facets and one for result entries. Each public getter delegates to its builder, so that
 * JSON is built when the getter is called, not in the constructor. The search term is kept here as
 * a ready-made JSON array.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.DocConfig;
import com.mathworks.help.helpui.DocRoot;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.helpsearch.DocumentationSearchResult;
import com.mathworks.helpsearch.facets.DocFacetResults;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.html.FileUrl;
import com.mathworks.search.SearchResults;

import java.util.List;

public class DocSearchResultPage {
    private final PageDataJsonBuilder fPageDataJsonBuilder;
    private final FacetJsonBuilder fFacetJsonBuilder;
    private final SearchResultJsonBuilder fSearchResultJsonBuilder;
    private final JsonEntity fJsonSearchTerm;

    public DocSearchResultPage(DocConfig<FileUrl> docConfig, LocalDocSearchPage searchPage, SearchResults<DocumentationSearchResult> searchResults, List<DocFacetResults> facetResults) {
        final DocumentationQuery query = searchPage.getQuery();
        // The stored term uses getSearchText, while the page data below gets getFullSearchString,
        // so the two search-term arrays can differ.
        fJsonSearchTerm = getJsonSearchTerm(query.getSearchText());

        final DocRoot docRoot = docConfig.getDocRoot();
        final DocumentationSet docSet = docConfig.getDocumentationSet();
        // Only the language code of the documentation set's locale is passed on, e.g. "en" for an
        // English locale.
        final String locale = docSet.getLanguage().getLocale().getLanguage();
        final JsonEntity jsonSearchTerm = getJsonSearchTerm(query.getFullSearchString());
        fPageDataJsonBuilder = new PageDataJsonBuilder(searchPage, searchResults, jsonSearchTerm, docRoot, locale);
        fFacetJsonBuilder = new FacetJsonBuilder(facetResults, searchPage, docRoot);
        fSearchResultJsonBuilder = new SearchResultJsonBuilder(searchResults, docRoot, docSet);
    }

    public JsonEntity getJsonPageData() {
        return fPageDataJsonBuilder.getJsonPageData();
    }

    public JsonEntity getJsonFacetResults() {
        return fFacetJsonBuilder.getJsonFacetResults();
    }

    public JsonEntity getJsonFacetLabel() {
        return fFacetJsonBuilder.getJsonFacetLabel();
    }

    public JsonEntity getJsonSearchResults() {
        return fSearchResultJsonBuilder.getJsonSearchResults();
    }

    public JsonEntity getJsonSearchTerm() {
        return fJsonSearchTerm;
    }

    private static JsonEntity getJsonSearchTerm(String searchTerm) {
        JsonArray jsonSearchTerm = new JsonArray();
        // A null term yields an empty array instead of an array holding null.
        if (searchTerm != null) {
            jsonSearchTerm.addString(searchTerm);
        }
        return jsonSearchTerm;
    }
}
