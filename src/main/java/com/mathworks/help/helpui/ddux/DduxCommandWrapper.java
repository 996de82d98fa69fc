/*
 * Interface for logging help usage: page views with the context they came from, searches with
 * their facet selections and an optional result count, which search result position was opened,
 * browser size and docking values, and generic UI events. DummyDduxCommandWrapper implements it
 * with no-ops.
 */
package com.mathworks.help.helpui.ddux;

import com.mathworks.help.helpui.DocPage;
import com.mathworks.helpsearch.facets.DocFacet;

import java.util.Map;

public interface DduxCommandWrapper {

    void logHelpPageView(DduxHelpPageViewContext context, DocPage docPage);

    void logDocSearch(String searchString, Map<DocFacet, String> searchType);

    void logDocSearch(String searchString, Map<DocFacet, String> searchType, int numResults);

    void logSearchResultViewed(String searchString, int position, DocPage docPage);

    void logHelpBrowserConfig(Map<DduxHelpBrowserConfigKeys, String> configuration);

    void logUIEvent(String category, String action, String label);

    void logUIEvent(String category, String action, String label, Map<String, String> optional);
}
