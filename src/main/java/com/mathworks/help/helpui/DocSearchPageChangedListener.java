/*
 * Runs a documentation search when a search results page is shown and pushes the outcome into the
 * page as JSON through script calls on the HtmlComponent. handleSearchPage starts one thread that
 * fills in localized strings and another that runs doSearch. doSearch reads the query from the
 * page URL, builds a faceted searcher, fetches one page of ten results, works out a spell-check
 * suggestion and logs the search. It then sends either a no-results or error message, or the
 * lookup table, page data, results list, facets and spell check, in that order. fFacetLabelLookup
 * and fPreviousFacetLookupTableEntity carry facet state from one search to the next so an empty
 * result can reuse earlier facet labels.
 */
package com.mathworks.help.helpui;

import com.mathworks.help.helpui.ddux.DduxCommandWrapper;
import com.mathworks.help.helpui.ddux.DummyDduxCommandWrapper;
import com.mathworks.help.helpui.search.LocalDocSearchPage;
import com.mathworks.help.helpui.search.ProductSearchJsonStrings;
import com.mathworks.help.helpui.search.ProductSearchMessages;
import com.mathworks.helpsearch.ContentFormat;
import com.mathworks.helpsearch.DocSearchEngineFactory;
import com.mathworks.helpsearch.DocSearcher;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.NestedFacetsDocSearcher;
import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.SearchEngineDocSearcher;
import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.DocFacetResults;
import com.mathworks.helpsearch.highlightexpand.HighlightExpandRequest;
import com.mathworks.helpsearch.highlightexpand.HighlightExpandRetriever;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.help.helpui.json.JsonString;
import com.mathworks.helpsearch.json.search.FacetDataJsonEntity;
import com.mathworks.helpsearch.json.search.FacetLabelJsonEntity;
import com.mathworks.helpsearch.json.search.NoResultsJsonEntity;
import com.mathworks.helpsearch.json.search.PageDataJsonEntity;
import com.mathworks.helpsearch.json.search.SearchErrorJsonEntity;
import com.mathworks.helpsearch.json.search.SearchJsonRequest;
import com.mathworks.helpsearch.json.search.SearchJsonStrings;
import com.mathworks.helpsearch.json.search.SearchMessages;
import com.mathworks.helpsearch.json.search.SearchResultListJsonEntity;
import com.mathworks.helpsearch.json.search.SpellCheckResultJsonEntity;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.ProductFilter;
import com.mathworks.html.FileUrl;
import com.mathworks.html.HtmlComponent;
import com.mathworks.html.Url;
import com.mathworks.search.SearchEngine;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchField;
import com.mathworks.search.SearchIndexException;
import com.mathworks.search.SearchResults;
import com.mathworks.search.SearchSpellCheck;
import com.mathworks.search.SearchStringParseException;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocSearchPageChangedListener extends AbstractDocSearchPageChangedListener {
    /**
     * The engine is never capped below the full hit count.
     */
    private static final int MAX_RESULTS = Integer.MAX_VALUE;
    /**
     * Page size, used for the slice fetched per page and for getStartPosition and getEndPosition.
     */
    private static final int NUM_SEARCH_RESULTS = 10;
    /**
     * Static, so one switch governs stack-trace printing for every instance; changed through
     * setDebugTrace.
     */
    private static boolean sIsShowingExceptionDump = false;
    private final HtmlComponent fHtmlComponent;
    private final SearchMessages fSearchMessages = new ProductSearchMessages();
    private final SearchJsonStrings fStrings;
    /**
     * Selects createAutoSearchEngine when true and createSearchEngine when false in getSearcher.
     */
    private boolean fUseStemmingSearch;
    /**
     * The last facet lookup table sent to the page; it starts as an empty JsonObject and is resent
     * by doDisplayNoResults when an empty result keeps its facet labels.
     */
    private JsonEntity fPreviousFacetLookupTableEntity;
    /**
     * Facets of the query being handled, replaced at the start of each doSearch and passed as an
     * unmodifiable view to logDocSearch.
     */
    private Map<DocFacet, String> fFacetLabelLookup;
    /**
     * Receives one logDocSearch call per search that completes, with the hit count only when there
     * were hits; the shorter constructor supplies a DummyDduxCommandWrapper.
     */
    private final DduxCommandWrapper fDduxCommandWrapper;

    public DocSearchPageChangedListener(HtmlComponent htmlComponent, DocConfig<FileUrl> docConfig, boolean useStemmingSearch) {
        this(htmlComponent, docConfig, useStemmingSearch, new DummyDduxCommandWrapper());
    }

    public DocSearchPageChangedListener(HtmlComponent htmlComponent, DocConfig<FileUrl> docConfig, boolean useStemmingSearch, DduxCommandWrapper dduxCommandWrapper) {
        super(docConfig);
        this.fHtmlComponent = htmlComponent;
        this.fStrings = new ProductSearchJsonStrings(docConfig.getDocRoot());
        this.fUseStemmingSearch = useStemmingSearch;
        this.fPreviousFacetLookupTableEntity = new JsonObject();
        this.fFacetLabelLookup = Collections.emptyMap();
        this.fDduxCommandWrapper = dduxCommandWrapper;
    }

    /**
     * Both tasks run on their own new threads with no ordering between them, and this method
     * returns at once.
     */
    protected void handleSearchPage(final FileUrl url) {
        Runnable populateStringsTask = new Runnable() {
            public void run() {
                String language = DocSearchPageChangedListener.this.getDocConfig().getDocumentationSet().getLanguage().getDirectory();
                DocSearchPageChangedListener.this.fHtmlComponent.executeScript(String.format("populateStrings(\"%s\")", language));
            }
        };
        (new Thread(populateStringsTask)).start();
        Runnable searchTask = new Runnable() {
            public void run() {
                DocSearchPageChangedListener.this.doSearch(url, true);
            }
        };
        (new Thread(searchTask)).start();
    }

    protected void handleOtherPage(Url url) {
    }

    /**
     * attemptReindexDocsIfNeeded is true on the first call and false on the retry, which bounds
     * index recovery to a single extra attempt.
     */
    private void doSearch(FileUrl url, boolean attemptReindexDocsIfNeeded) {
        LocalDocSearchPage searchPage = LocalDocSearchPage.fromSearchResultsPage(url);
        DocumentationQuery query = searchPage.getQuery();
        // Assigned before validation, so even a rejected query leaves its facets here.
        this.fFacetLabelLookup = query.getFacets();
        final String searchText = query.getSearchText();
        DocSearcher searcher = null;

        try {
            // Throws a parse exception when both the text and the facets are empty, which the
            // first catch reports as a parse error.
            validateSearchText(query);
            searcher = getSearcher(query);
            searcher.doSearch();
            // The slice starts at (page - 1) * 10, e.g. page 3 fetches up to ten results starting
            // at index 20.
            SearchResults basicResults = searcher.getSearchResults(getStartPosition(searchPage.getPageNum()), NUM_SEARCH_RESULTS);
            int numResults = basicResults.getFullResultCount();
            SearchSpellCheckRequest spellCheckRequest = new SearchSpellCheckRequest(searchPage, url, searcher.getSearchEngine());
            // With zero hits the count is left out of the log, the no-results message is shown,
            // and the finally block still cleans up after the early return.
            if (basicResults.getFullResultCount() == 0) {
                this.fDduxCommandWrapper.logDocSearch(searchText, Collections.unmodifiableMap(this.fFacetLabelLookup));
                doDisplayNoResults(query, spellCheckRequest.doSpellCheck(numResults));
                return;
            }

            this.fDduxCommandWrapper.logDocSearch(searchText, Collections.unmodifiableMap(this.fFacetLabelLookup), numResults);
            List<DocFacetResults> facetResults = searcher.getFacetResults();
            // Only the CATEGORY facet gets a display limit of 30 entries; other facets have no
            // entry in this map.
            Map<DocFacet, Integer> facetDisplayLimitMap = new EnumMap<>(DocFacet.class);
            facetDisplayLimitMap.put(DocFacet.CATEGORY, 30);
            SearchJsonRequest request = new SearchJsonRequest(ContentFormat.HELP_CENTER, query, basicResults, facetResults, this.fStrings, facetDisplayLimitMap, spellCheckRequest.doSpellCheck(numResults));
            SearchResultListJsonEntity resultJsonEntity = new SearchResultListJsonEntity(request);
            FacetDataJsonEntity facetDataJsonEntity = new FacetDataJsonEntity(request);
            PageDataJsonEntity pageData = new PageDataJsonEntity(request);
            FacetLabelJsonEntity facetLabelLookupTableEntity = new FacetLabelJsonEntity(request);
            JsonObject spellCheckEntity = this.populateSpellCheckEntity(request);
            // Kept so that a later search with zero hits can resend this table through
            // doDisplayNoResults.
            this.fPreviousFacetLookupTableEntity = facetLabelLookupTableEntity;
            // The same lower-cased text goes to the retriever and to getHighlightExpandEntity, so
            // the words used as keys match the words looked up.
            HighlightExpandRequest highlightExpandRequest = new HighlightExpandRequest(searchText.toLowerCase());
            List<Set<String>> highlightExpandList = (new HighlightExpandRetriever(searcher.getSearchEngine())).getExpandHighlightList(highlightExpandRequest);
            JsonEntity highlightEntity = this.getHighlightExpandEntity(searchText.toLowerCase(), highlightExpandList);
            // The page is fed the lookup table first, then page data, the results list, facets and
            // the spell check.
            this.sendJsonToJavaScriptFunction("populateLookupTable", facetLabelLookupTableEntity);
            this.sendJsonToJavaScriptFunction("populateResultData", pageData);
            this.sendResultsToJavaScriptFunction(resultJsonEntity, query, highlightEntity);
            this.sendJsonToJavaScriptFunction("populateFacets", facetDataJsonEntity);
            this.sendJsonToJavaScriptFunction("displaySpellCheck", spellCheckEntity);
        } catch (SearchStringParseException e) {
            this.doDisplaySearchError(SearchErrorJsonEntity.getParseErrorBuilder(searchText, this.fSearchMessages, e));
            this.printSearchExceptionDump(e);
        } catch (SearchIndexException e) {
            // On the first index failure the search configuration is invalidated and the search is
            // run once more with the flag off; a second failure shows the no-index error.
            if (attemptReindexDocsIfNeeded) {
                this.getDocConfig().invalidateSearchConfig();
                this.doSearch(url, false);
            } else {
                this.doDisplaySearchError(SearchErrorJsonEntity.getNoIndexErrorBuilder(searchText, this.fSearchMessages));
                this.printSearchExceptionDump(e);
            }
        } catch (Exception e) {
            this.doDisplaySearchError(SearchErrorJsonEntity.getGeneralErrorBuilder(searchText, this.fSearchMessages));
            this.printSearchExceptionDump(e);
        } finally {
            // Runs on every exit path whenever a searcher was created, including the zero-hit
            // return and the retry path.
            if (searcher != null) {
                try {
                    searcher.cleanup();
                } catch (SearchException e) {
                }
            }

        }

    }

    /**
     * Splits the text on whitespace, and for each word the first expand set that contains it
     * becomes an array of its trimmed members under that word. Words found in no set are left out,
     * e.g. "plot data" with sets {plot, plots} gives {"plot":["plot","plots"]}.
     */
    private JsonEntity getHighlightExpandEntity(String inputString, List<Set<String>> highlightExpandSets) {
        JsonObject jsonObject = new JsonObject();
        String[] inputWords = inputString.split("\\s+");

        for (String word : inputWords) {
            for (Set<String> set : highlightExpandSets) {
                if (set.contains(word)) {
                    JsonArray expandArray = new JsonArray();

                    for (String expandValue : set) {
                        expandArray.addEntity(new JsonString(expandValue.trim()));
                    }

                    jsonObject.addJsonProperty(word, expandArray);
                    break;
                }
            }
        }

        return jsonObject;
    }

    /**
     * Wraps the spell-check entity under a "spellcheck" key, which is the object displaySpellCheck
     * receives.
     */
    private JsonObject populateSpellCheckEntity(SearchJsonRequest request) {
        JsonObject object = new JsonObject();
        object.addJsonProperty("spellcheck", new SpellCheckResultJsonEntity(this.fSearchMessages, request));
        return object;
    }

    private void sendResultsToJavaScriptFunction(JsonEntity resultJsonEntity, DocumentationQuery query, JsonEntity highlightExpandEntity) {
        // The raw search text is turned into a JSON string literal so it can be passed as the
        // second script argument.
        String jsonified = (new JsonString(query.getSearchText())).getJsonString();
        String scriptString = String.format("populateResultsList(%s,%s,%s);", resultJsonEntity.getJsonString(), jsonified, highlightExpandEntity.toString());
        this.fHtmlComponent.executeScript(scriptString);
    }

    private void sendJsonToJavaScriptFunction(String functionName, JsonEntity jsonEntity) {
        // Produces a script such as "populateFacets({...});" with the entity's JSON as the single
        // argument.
        String scriptString = String.format("%s(%s);", functionName, jsonEntity.getJsonString());
        this.fHtmlComponent.executeScript(scriptString);
    }

    private static void validateSearchText(DocumentationQuery query) throws SearchStringParseException {
        // A query is accepted if it has text or at least one facet.
        if (query.getSearchText().isEmpty() && query.getFacets().isEmpty()) {
            throw new SearchStringParseException(SearchStringParseException.Type.EMPTY_SEARCH_STRING);
        }
    }

    /**
     * A new engine is created per call. It is wrapped in a SearchEngineDocSearcher capped at
     * MAX_RESULTS and then in a NestedFacetsDocSearcher, and a product filter is added only when
     * the config has one.
     */
    private DocSearcher getSearcher(DocumentationQuery query) throws SearchStringParseException {
        DocConfig<FileUrl> docConfig = this.getDocConfig();
        SearchConfig searchConfig = docConfig.getSearchConfig();
        DocumentationSet documentationSet = docConfig.getDocumentationSet();
        SearchEngine searchEngine;
        if (this.fUseStemmingSearch) {
            searchEngine = DocSearchEngineFactory.createAutoSearchEngine(searchConfig, documentationSet);
        } else {
            searchEngine = DocSearchEngineFactory.createSearchEngine(searchConfig, documentationSet);
        }

        SearchEngineDocSearcher engineSearcher = new SearchEngineDocSearcher(documentationSet, searchEngine, query);
        engineSearcher.setMaxResults(MAX_RESULTS);
        DocSearcher searcher = new NestedFacetsDocSearcher(engineSearcher);
        ProductFilter productFilter = docConfig.getProductFilter();
        if (productFilter != null) {
            searcher.addProductFilter(productFilter);
        }

        return searcher;
    }

    /**
     * Page numbers are 1-based: page 1 gives 0 and page 3 gives 20.
     */
    public static int getStartPosition(int pageNum) {
        return (pageNum - 1) * NUM_SEARCH_RESULTS;
    }

    public static int getEndPosition(int start, int total) {
        // The 0-based index of the last result shown, e.g. start 20 of 25 results gives 24.
        return Math.min(start + NUM_SEARCH_RESULTS, total) - 1;
    }

    private void doDisplaySearchError(SearchErrorJsonEntity errorJsonBuilder) {
        this.sendJsonToJavaScriptFunction("displayError", errorJsonBuilder);
    }

    /**
     * When the query's facets all match fFacetLabelLookup, the full query is kept and the previous
     * lookup table is resent so the page can label those facets. Otherwise a text-only query drops
     * the facets from the message, and the same entity feeds both displayMessage and
     * displaySpellCheck.
     */
    private void doDisplayNoResults(DocumentationQuery query, SearchSpellCheck spellCheckResults) {
        NoResultsJsonEntity noResults;
        if (useFacetLabelsForEmptyResults(query)) {
            noResults = new NoResultsJsonEntity(this.fSearchMessages, query, spellCheckResults);
            this.sendJsonToJavaScriptFunction("populateLookupTable", this.fPreviousFacetLookupTableEntity);
        } else {
            DocumentationQuery justTextQuery = new DocumentationQuery(query.getSearchText());
            noResults = new NoResultsJsonEntity(this.fSearchMessages, justTextQuery, spellCheckResults);
        }

        this.sendJsonToJavaScriptFunction("displayMessage", noResults);
        this.sendJsonToJavaScriptFunction("displaySpellCheck", noResults);
    }

    /**
     * Returns false for a query with no facets, and true only when every facet maps to an equal
     * value in fFacetLabelLookup.
     */
    private boolean useFacetLabelsForEmptyResults(DocumentationQuery query) {
        Map<DocFacet, String> queryFacets = query.getFacets();
        if (queryFacets.isEmpty()) {
            return false;
        } else {
            for (Map.Entry<DocFacet, String> entry : queryFacets.entrySet()) {
                DocFacet key = entry.getKey();
                if (!(this.fFacetLabelLookup.containsKey(key) && this.fFacetLabelLookup.get(key).equals(entry.getValue()))) {
                    return false;
                }
            }

            return true;
        }
    }

    private void printSearchExceptionDump(Exception e) {
        if (sIsShowingExceptionDump) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the value just stored.
     */
    public static boolean setDebugTrace(boolean debugTrace) {
        sIsShowingExceptionDump = debugTrace;
        return sIsShowingExceptionDump;
    }

    public static boolean getDebugTrace() {
        return sIsShowingExceptionDump;
    }

    /**
     * Computes at most one spell suggestion for a search, using the engine of the searcher that
     * ran it.
     */
    private class SearchSpellCheckRequest {
        private final SearchField DEFAULT_SPELL_CHECK_FIELD = DocumentationSearchField.BODY;
        private static final int MAX_LOOKUP_SEARCH_SPELL_CHECK = 15;
        private LocalDocSearchPage fBasicLocalDocSearchPage;
        private SearchEngine fSearchEngine;
        private boolean isAlreadyProvideSpellCheck;

        public SearchSpellCheckRequest(LocalDocSearchPage basicLocalDocSearchPage, FileUrl fileUrl, SearchEngine searchEngine) {
            this.fBasicLocalDocSearchPage = basicLocalDocSearchPage;
            this.fSearchEngine = searchEngine;
            // The presence of an s_tid parameter, whatever its value, turns off suggestions for
            // this page.
            this.isAlreadyProvideSpellCheck = fileUrl.getParameterValue("s_tid") != null;
        }

        SearchSpellCheck doSpellCheck(int numResults) throws SearchException, SearchIndexException {
            DocumentationQuery query = this.fBasicLocalDocSearchPage.getQuery();
            String searchString = query.getSearchText();
            SearchSpellCheck searchSpellCheck = new SearchSpellCheck(searchString, numResults);
            boolean isZeroResult = numResults == 0;
            // A suggestion is considered only when there are zero hits or the query has no facets,
            // and only when s_tid is absent.
            boolean lowHitCount = isZeroResult || query.getFacets().isEmpty();
            if (lowHitCount && !this.isAlreadyProvideSpellCheck) {
                List<String> spellCheckSuggestions = this.getSpellCheckSuggestion(searchString.toLowerCase());
                if (!spellCheckSuggestions.isEmpty()) {
                    String topSuggestion = spellCheckSuggestions.get(0);
                    // The top suggestion is searched again without facets so that its hit count
                    // can be compared with the original.
                    int totalResultCount = this.getNoFacetSpellCheckSearchResultsCount(topSuggestion);
                    // A suggestion with any hits is shown when the original had at most 5 hits and
                    // the suggestion has more, e.g. 3 versus 40, or when isSuggestionPopular
                    // holds.
                    boolean differenceInResultCountFromOriginalSearch = numResults <= 5 && totalResultCount > numResults;
                    if (totalResultCount > 0 && (differenceInResultCountFromOriginalSearch || this.isSuggestionPopular(totalResultCount, numResults))) {
                        searchSpellCheck.setSpellCheck(topSuggestion);
                        searchSpellCheck.setSpellCheckResultCount(totalResultCount);
                    }
                }
            }

            return searchSpellCheck;
        }

        private int getNoFacetSpellCheckSearchResultsCount(String spellCheckedSearchString) throws SearchException, SearchIndexException {
            // The empty facet list makes the count depend on the suggested text alone.
            DocumentationQuery searchQuery = new DocumentationQuery(spellCheckedSearchString, Collections.emptyList());
            DocSearcher searcher = null;

            int numResults;
            try {
                searcher = DocSearchPageChangedListener.this.getSearcher(searchQuery);
                searcher.doSearch();
                numResults = searcher.getSearchResults(this.fBasicLocalDocSearchPage.getPageNum(), NUM_SEARCH_RESULTS).getFullResultCount();
            } catch (SearchStringParseException e) {
                // A suggestion that fails to parse counts as zero hits and so is never shown,
                // since the caller requires a count above zero.
                numResults = 0;
            } finally {
                if (searcher != null) {
                    try {
                        searcher.cleanup();
                    } catch (SearchException e) {
                    }
                }

            }

            return numResults;
        }

        private boolean isSuggestionPopular(int spellCheckSuggestionResultCount, int originalTextResultCount) {
            // Original hits divided by suggestion hits, e.g. 10 / 100000 = 0.0001 passes while 10
            // / 40 fails. The divisor is above zero here because the caller checks
            // totalResultCount > 0 first.
            float percentOfSuggestion = (float)originalTextResultCount / spellCheckSuggestionResultCount;
            return percentOfSuggestion < 0.0002F;
        }

        private List<String> getSpellCheckSuggestion(String searchString) throws SearchException {
            // Asks for up to 15 suggestions from the body field, and returns an empty list when
            // the engine or the text is null, which skips the suggestion.
            return this.fSearchEngine != null && searchString != null ? this.fSearchEngine.spellCheck(searchString, MAX_LOOKUP_SEARCH_SPELL_CHECK, this.DEFAULT_SPELL_CHECK_FIELD) : Collections.emptyList();
        }
    }
}
