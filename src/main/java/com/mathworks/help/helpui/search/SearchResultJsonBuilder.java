/*
 * Turns the results included in one page of a search into a JSON array, with one object per
 * result. Each object holds the title and an optional summary. It also holds a product URL from
 * the doc root, the result's path, highlighted snippets as HTML strings, breadcrumb trails from
 * BreadCrumbJsonBuilder, and the information type's index string. Snippets wrap each highlighted
 * extent in b tags and escape angle brackets in the text between extents.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.DocumentationSearchResult;
import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.ResultCategory;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.html.Url;
import com.mathworks.search.SearchHighlight;
import com.mathworks.search.SearchResults;

import java.util.Arrays;
import java.util.List;

class SearchResultJsonBuilder {
    private final SearchResults<DocumentationSearchResult> fSearchResults;
    private final DocRoot fDocUrlBuilder;
    private final DocumentationSet fDocSet;

    SearchResultJsonBuilder(SearchResults<DocumentationSearchResult> searchResults, DocRoot docUrlBuilder, DocumentationSet docSet) {
        fSearchResults = searchResults;
        fDocUrlBuilder = docUrlBuilder;
        fDocSet = docSet;
    }

    JsonEntity getJsonSearchResults() {
        JsonArray jsonSearchResult = new JsonArray();
        int n = fSearchResults.getNumIncluded();
        int start = fSearchResults.getStart();
        final int end = start + n;

        // Indices are positions in the full result set: with start 20 and 10 included results,
        // results 20 to 29 are read.
        for (int i = start; i < end; ++i) {
            DocumentationSearchResult result = fSearchResults.getResult(i);
            jsonSearchResult.addEntity(getJsonSearchResult(result));
        }

        return jsonSearchResult;
    }

    private JsonEntity getJsonSearchResult(DocumentationSearchResult result) {
        String title = result.getTitle();
        String summary = result.getSummary();

        // A null or empty summary sets hassummary to false, and the summary property is left out.
        final Boolean hasSummary = summary != null && summary.length() > 0;
        final DocProduct prod = result.getProduct();

        // A result without a product gets an empty display name and a null help location, so its
        // breadcrumbs carry empty product paths.
        final String displayName = prod != null ? prod.getDisplayName() : "";
        String path = result.getPath();
        Url url = fDocUrlBuilder.buildHelpLocationUrl(prod);

        JsonEntity jsonHighlights;
        SearchHighlight searchHighlight = result.highlightText(result.getDescription());
        // A highlight of the description is used when it exists and has non-empty original text;
        // otherwise the result's own highlights are used, and a null list becomes an empty array.
        if (searchHighlight != null && searchHighlight.getOriginalText().length() > 0) {
            jsonHighlights = getJsonHighlights(Arrays.asList(searchHighlight));
        } else {
            jsonHighlights = getJsonHighlights(result.getHighlights());
        }

        List<ResultCategory> breadCrumbs = result.getBreadCrumbs();

        final InformationType type = result.getType();
        final String searchType = type != null ? type.getIndexString() : "";

        JsonObject jsonResult = new JsonObject();
        jsonResult.addStringProperty("title", title);
        jsonResult.addStringProperty("hassummary", hasSummary.toString());
        if (hasSummary) {
            jsonResult.addStringProperty("summary", summary);
        }
        jsonResult.addStringProperty("product", url.toString());
        jsonResult.addStringProperty("path", path);
        jsonResult.addJsonProperty("highlights", jsonHighlights);
        HelpLocation helpLoc = (prod == null) ? null : prod.getHelpLocation();
        JsonEntity jsonBreadCrumbs = new BreadCrumbJsonBuilder(fDocSet, breadCrumbs, helpLoc, displayName).getJsonBreadcrumbs();
        jsonResult.addJsonProperty("breadcrumbs", jsonBreadCrumbs);
        jsonResult.addStringProperty("type", searchType);

        return jsonResult;
    }

    private static JsonEntity getJsonHighlights(Iterable<SearchHighlight> highlights) {
        if (highlights == null) {
            return new JsonArray();
        }

        JsonArray jsonHighlights = new JsonArray();
        for (SearchHighlight highlight : highlights) {
            jsonHighlights.addString(getHighlightHtml(highlight));
        }

        return jsonHighlights;
    }

    private static String getHighlightHtml(SearchHighlight searchHighlight) {
        final String highlightText = searchHighlight.getHighlightText();
        int lastIndex = 0;

        StringBuilder highlight = new StringBuilder();
        for (SearchHighlight.Extent extent : searchHighlight.getExtents()) {
            // Extents must come in ascending, non-overlapping order, or substring gets a start
            // past its end and throws. Example: text "a<b x" with one extent at 4 to 5 yields
            // "a&lt;b <b>x</b>".
            highlight.append(escapeHtml(highlightText.substring(lastIndex, extent.getStart())));
            highlight.append("<b>");
            highlight.append(extent.getText());
            highlight.append("</b>");
            lastIndex = extent.getEnd();
        }

        // The tail after the last extent, or the whole text when there are no extents, is escaped
        // as well.
        highlight.append(escapeHtml(highlightText.substring(lastIndex)));

        return highlight.toString();
    }

    private static String escapeHtml(String html) {
        // Replaces each < and > with its entity, so the snippet's own text is shown literally
        // beside the added b tags.
        html = html.replaceAll("<", "&lt;");
        html = html.replaceAll(">", "&gt;");
        return html;
    }
}
