// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.search.SearchEngine;

/** Builds a search engine over a doc set's index folders; "auto" engines query stemmed fields. */
public final class DocSearchEngineFactory {
    private DocSearchEngineFactory() {
    }

    public static SearchEngine createAutoSearchEngine(SearchConfig config, DocumentationSet docSet) {
        return create(config, docSet, true);
    }

    public static SearchEngine createSearchEngine(SearchConfig config, DocumentationSet docSet) {
        return create(config, docSet, false);
    }

    private static SearchEngine create(SearchConfig config, DocumentationSet docSet, boolean stemming) {
        return new SearchEngine(config.getIndexDirectories(), DocumentationSearchField.createAnalyzer(docSet.getLanguage()), stemming);
    }
}
