package com.mathworks.help.helpui;
import com.mathworks.helpsearch.*;
import com.mathworks.helpsearch.facets.*;
import com.mathworks.helpsearch.json.search.*;
import com.mathworks.help.helpui.search.*;
import com.mathworks.search.*;
import org.junit.jupiter.api.Test;
import java.util.*;
class ScratchTmpTest {
    @Test void t() throws Exception {
        HelpBrowserDocConfig c = new HelpBrowserDocConfig(SampleDocSet.indexed(), () -> Locale.US);
        for (String q : new String[]{"signal category:alpha_toolbox/signal_processing", "category:beta_blockset", "\"moving average\"", "alpha*"}) {
        DocumentationQuery query = new DocumentationQuery(q, ContentFormat.HELP_CENTER);
        System.out.println("QUERY [" + query.getSearchText() + "] " + query.getFacets() + " full=" + query.getFullSearchString());
        SearchEngine e = DocSearchEngineFactory.createAutoSearchEngine(c.getSearchConfig(), c.getDocumentationSet());
        SearchEngineDocSearcher s = new SearchEngineDocSearcher(c.getDocumentationSet(), e, query);
        NestedFacetsDocSearcher n = new NestedFacetsDocSearcher(s);
        n.doSearch();
        SearchJsonRequest r = new SearchJsonRequest(ContentFormat.HELP_CENTER, query, n.getSearchResults(0, 10), n.getFacetResults(), new ProductSearchJsonStrings(c.getDocRoot()), Collections.singletonMap(DocFacet.CATEGORY, 30), new SearchSpellCheck("x", 1));
        System.out.println("FACETS " + new FacetDataJsonEntity(r));
        System.out.println("LABELS " + new FacetLabelJsonEntity(r));
        System.out.println("RESULTS " + new SearchResultListJsonEntity(r).getJsonString().replaceAll("'breadcrumbs'.*?'type'", "'type'"));
        n.cleanup();
        }
    }
}
