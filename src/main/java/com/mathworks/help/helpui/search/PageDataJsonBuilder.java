/*
 * Builds the page-level JSON of a results page: a summary line, a footer, an always-empty product
 * breadcrumb, and the search term. The footer holds the same summary line plus pagination data.
 * Positions come from DocSearchPageChangedListener, using the page number and the total count;
 * footer page numbers come from a ResultPages built from the search results. All values are
 * computed when getJsonPageData is called, from state fixed in the constructor.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.help.helpui.DocSearchPageChangedListener;
import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.DocumentationSearchResult;
import com.mathworks.helpsearch.ResultPages;
import com.mathworks.search.SearchResults;

import java.text.MessageFormat;

class PageDataJsonBuilder {
    private final LocalDocSearchPage fSearchPage;
    private final ResultPages fPages;
    private final int fTotalResults;
    private final JsonEntity fJsonSearchTerm;
    private final DocRoot fDocUrlBuilder;
    private final String fLocale;
    
    PageDataJsonBuilder(LocalDocSearchPage searchPage, SearchResults<DocumentationSearchResult> searchResults, JsonEntity jsonSearchTerm, DocRoot docUrlBuilder, String locale) {
        fSearchPage = searchPage;
        // Built once from the results; supplies the selected page and the range of page links for
        // the footer.
        fPages = new ResultPages(searchResults);
        // The full result count, not just this page's results, drives the summary total and the
        // end position.
        fTotalResults = searchResults.getFullResultCount();
        fJsonSearchTerm = jsonSearchTerm;
        fDocUrlBuilder = docUrlBuilder;
        fLocale = locale;
    }

    JsonEntity getJsonPageData() {
        int start = DocSearchPageChangedListener.getStartPosition(fSearchPage.getPageNum());
        int last = DocSearchPageChangedListener.getEndPosition(start, fTotalResults);

        // Both positions are shifted by one for display, so a start of 0 and an end of 9 with 57
        // results become the arguments 1, 10 and 57.
        final JsonEntity summaryData = getJsonSummary(start + 1, last + 1, this.fTotalResults);

        // The footer repeats the summary text, formatted again from the same shifted positions.
        final JsonEntity footerData = getJsonFooter(start + 1, last + 1);
        
        final JsonEntity prodBreadCrumb = getJsonProductBreadcrumb();

        return getJsonDataObject(summaryData, footerData, prodBreadCrumb);
    }

    private JsonEntity getJsonProductBreadcrumb() {
        // The product breadcrumb is always sent empty.
        return new JsonObject();
    }

    private JsonEntity getJsonSummary(int start, int last, int totalResults) {
        JsonObject jsonSummary = new JsonObject();
        final String summaryText = getSummaryText(start, last);
        jsonSummary.addStringProperty(getSummaryTextPropertyName(), summaryText);

        return jsonSummary;
    }

    private static String getSummaryTextPropertyName() {
        return "summarytext";
    }

    private String getSummaryText(int start, int last) {
        final String evalString = HelpBrowserUtils.getString("helpbrowser.seachresults.summary") ;
        // Arguments 0, 1 and 2 are start, last and the total; MessageFormat formats numbers for
        // the default locale, so 1234 may appear as 1,234.
        return MessageFormat.format(evalString, start, last, fTotalResults) ;
    }

    private JsonEntity getJsonFooter(int start, int last) {
        JsonArray jsonFooter = new JsonArray();

        JsonObject jsonFooterObj = new JsonObject();
        String footerText = getSummaryText(start, last);
        jsonFooterObj.addStringProperty(getSummaryTextPropertyName(), footerText);
        JsonEntity jsonFooterDat = getJsonFooterPages();
        jsonFooterObj.addJsonProperty("footerdata", jsonFooterDat);

        jsonFooter.addEntity(jsonFooterObj);

        return jsonFooter;
    }

    private JsonEntity getJsonFooterPages() {
        final int selectedPage = fPages.getSelectedPage() + 1; //we want 1-based page numbers
        // The listing range is shifted the same way, so a range 0 to 4 is sent as 1 to 5; numpages
        // is sent unchanged as a count.
        final int startRange = fPages.getPageListingStart() + 1;
        final int endRange = fPages.getPageListingEnd() + 1;
        final int numPages = fPages.getNumPages();

        final JsonObject jsonFooterData = new JsonObject();
        jsonFooterData.addIntProperty("numpages", numPages);
        jsonFooterData.addIntProperty("selectedpage", selectedPage);
        jsonFooterData.addIntProperty("startrange", startRange);
        jsonFooterData.addIntProperty("endrange", endRange);
        // The language code travels with the pagination data.
        jsonFooterData.addStringProperty("locale", fLocale);
        return jsonFooterData;
    }

    private JsonEntity getJsonDataObject(JsonEntity summaryData, JsonEntity footerData, JsonEntity jsonBreadCrumbs) {
        final JsonObject jsonDataObject = new JsonObject();
        jsonDataObject.addJsonProperty("summarydata", summaryData);
        jsonDataObject.addJsonProperty("footerdata", footerData);
        jsonDataObject.addJsonProperty("productbreadcrumb", jsonBreadCrumbs);
        jsonDataObject.addJsonProperty("searchterm", fJsonSearchTerm);
        return jsonDataObject;
    }
}
