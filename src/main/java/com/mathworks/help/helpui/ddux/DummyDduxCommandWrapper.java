/*
 * DduxCommandWrapper implementation whose every method has an empty body, so each logging call is
 * accepted and discarded with no side effect and no exception. Passing it where a wrapper is
 * expected turns page view, search, configuration and UI event logging into no-ops without any
 * null checks in callers.
 */
package com.mathworks.help.helpui.ddux;

import com.mathworks.help.helpui.DocPage;
import com.mathworks.helpsearch.facets.DocFacet;

import java.util.Map;

public class DummyDduxCommandWrapper implements DduxCommandWrapper {

    @Override
    public void logHelpPageView(DduxHelpPageViewContext context, DocPage docPage) {
    }

    @Override
    public void logDocSearch(String searchString, Map<DocFacet, String> searchType) {
    }

    @Override
    public void logDocSearch(String searchString, Map<DocFacet, String> searchType, int numResults) {
    }

    @Override
    public void logSearchResultViewed(String searchString, int position, DocPage docPage) {
    }

    @Override
    public void logHelpBrowserConfig(Map<DduxHelpBrowserConfigKeys, String> configuration) {
    }

    @Override
    public void logUIEvent(String category, String action, String label) {
    }

    @Override
    public void logUIEvent(String category, String action, String label, Map<String, String> optional) {
    }
}
