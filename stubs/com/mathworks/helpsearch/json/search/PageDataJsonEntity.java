// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.DocumentationSearchResult;
import com.mathworks.helpsearch.ResultPages;
import com.mathworks.search.SearchResults;

import java.util.Locale;

/**
 * The result summary and paging footer for the page's populateResultData: {summarydata:
 * {summarytext}, footerdata: [{summarytext, footerdata: {numpages, selectedpage, startrange,
 * endrange, locale}}], productbreadcrumb: {}, searchterm: [full search string]}. Page numbers
 * are 1-based.
 */
public class PageDataJsonEntity extends JsonEntity {
    private final JsonObject fJson = new JsonObject();

    public PageDataJsonEntity(SearchJsonRequest request) {
        final SearchResults<DocumentationSearchResult> results = request.getResults();
        final String summaryText = request.getStrings().getResultPageText(results.getStart() + 1,
            results.getStart() + results.getNumIncluded(), results.getFullResultCount());
        final JsonObject summary = new JsonObject();
        summary.addStringProperty("summarytext", summaryText);

        final ResultPages pages = new ResultPages(results);
        final JsonObject paging = new JsonObject();
        paging.addIntProperty("numpages", pages.getNumPages());
        paging.addIntProperty("selectedpage", pages.getSelectedPage() + 1);
        paging.addIntProperty("startrange", pages.getPageListingStart() + 1);
        paging.addIntProperty("endrange", pages.getPageListingEnd() + 1);
        paging.addStringProperty("locale", getLanguage(results));
        final JsonObject footer = new JsonObject();
        footer.addStringProperty("summarytext", summaryText);
        footer.addJsonProperty("footerdata", paging);
        final JsonArray footers = new JsonArray();
        footers.addEntity(footer);

        final JsonArray searchTerm = new JsonArray();
        searchTerm.addString(request.getQuery().getFullSearchString());
        fJson.addJsonProperty("summarydata", summary);
        fJson.addJsonProperty("footerdata", footers);
        fJson.addJsonProperty("productbreadcrumb", new JsonObject());
        fJson.addJsonProperty("searchterm", searchTerm);
    }

    /** The language of the doc set the hits come from, e.g. "en". */
    private static String getLanguage(SearchResults<DocumentationSearchResult> results) {
        for (DocumentationSearchResult result : results) {
            if (result.getProduct() != null && result.getProduct().getDocSet() != null) {
                return result.getProduct().getDocSet().getLanguage().getLocale().getLanguage();
            }
        }
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getJsonString() {
        return fJson.getJsonString();
    }
}
