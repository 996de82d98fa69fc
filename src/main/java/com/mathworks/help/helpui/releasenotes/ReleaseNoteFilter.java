/*
 * Base for release-note queries. Subclasses build a ReleaseNoteRequest inside
 * getReleaseNoteResults and run it through getReleaseNotesForRequest. They also supply extra
 * parameters for the JSON response through getFilterParams, which the handler calls with the
 * results from getReleaseNoteResults. Every request gets a search engine made from the DocConfig's
 * search configuration and documentation set, wrapped in a retriever.
 */
package com.mathworks.help.helpui.releasenotes;

import com.mathworks.help.helpui.DocConfig;
import com.mathworks.helpsearch.DocSearchEngineFactory;
import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteRequest;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteResults;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteRetriever;
import com.mathworks.helpsearch.releasenotes.SearchEngineReleaseNoteRetriever;
import com.mathworks.search.SearchEngine;

import java.io.IOException;
import java.util.Map;

abstract class ReleaseNoteFilter {
    private final DocConfig fDocConfig;

    ReleaseNoteFilter(DocConfig docConfig) {
        fDocConfig = docConfig;
    }

    abstract ReleaseNoteResults getReleaseNoteResults() throws IOException;

    /**
     * Receives the results just returned by getReleaseNoteResults, and the returned map is added
     * to the JSON as its filter object.
     */
    abstract Map<String, String> getFilterParams(ReleaseNoteResults results);

    final DocConfig getDocConfig() {
        return fDocConfig;
    }

    final ReleaseNoteResults getReleaseNotesForRequest(ReleaseNoteRequest request) throws IOException {
        // A new retriever is used for each request and always closed afterwards.
        ReleaseNoteRetriever retriever = getReleaseNoteRetriever();
        try {
            // The retriever is closed in finally, so an IOException from the query still releases
            // it.
            return retriever.getReleaseNotes(request);
        } finally {
            retriever.close();
        }
    }

    private ReleaseNoteRetriever getReleaseNoteRetriever() {
        SearchConfig searchConfig = fDocConfig.getSearchConfig();
        DocumentationSet documentationSet = fDocConfig.getDocumentationSet();
        SearchEngine searchEngine = DocSearchEngineFactory.createAutoSearchEngine(searchConfig, documentationSet);
        return new SearchEngineReleaseNoteRetriever(searchEngine, documentationSet);
    }
}
