// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.DocumentationSearchResult;
import com.mathworks.helpsearch.ResultCategory;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.search.SearchHighlight;
import com.mathworks.search.SearchResults;

import java.util.List;

/**
 * The hits of the current page for the page's populateResultsList: one object per hit with title,
 * hassummary, summary, product (the URL of its product's help), path (under the doc root),
 * highlights (HTML with matches in b tags), breadcrumbs and type.
 */
public class SearchResultListJsonEntity extends JsonEntity {
    private static final String PRODUCT_LANDING_PAGE = "index.html";

    private final JsonArray fJson = new JsonArray();

    public SearchResultListJsonEntity(SearchJsonRequest request) {
        final SearchResults<DocumentationSearchResult> results = request.getResults();
        for (int i = results.getStart(); i < results.getStart() + results.getNumIncluded(); i++) {
            fJson.addEntity(toJson(results.getResult(i), request.getStrings()));
        }
    }

    private static JsonObject toJson(DocumentationSearchResult result, SearchJsonStrings strings) {
        final JsonObject json = new JsonObject();
        final String summary = result.getSummary();
        final boolean hasSummary = summary != null && !summary.isEmpty();
        final DocProduct product = result.getProduct();
        final String productLocation = product == null || product.getHelpLocation() == null ? ""
            : strings.getHelpLocationString(product.getHelpLocation());
        json.addStringProperty("title", result.getTitle() == null ? "" : result.getTitle());
        json.addStringProperty("hassummary", String.valueOf(hasSummary));
        if (hasSummary) {
            json.addStringProperty("summary", summary);
        }
        json.addStringProperty("product", productLocation);
        json.addStringProperty("path", result.getPath() == null ? "" : result.getPath());
        final JsonArray highlights = new JsonArray();
        for (SearchHighlight highlight : result.getHighlights()) {
            highlights.addString(toHtml(highlight));
        }
        json.addJsonProperty("highlights", highlights);
        final JsonArray breadCrumbs = new JsonArray();
        for (ResultCategory category : result.getBreadCrumbs()) {
            final JsonArray trail = new JsonArray();
            final List<ResultCategory> nodes = category.getNodesRootFirst();
            // The trail starts at the product's landing page, which stands for a root category
            // of the product's name.
            if (product != null) {
                trail.addEntity(toCrumb(product.getDisplayName(), PRODUCT_LANDING_PAGE, productLocation, strings));
                if (nodes.get(0).getLabel().equals(product.getDisplayName())) {
                    nodes.remove(0);
                }
            }
            for (ResultCategory node : nodes) {
                trail.addEntity(toCrumb(node.getLabel(), node.getRelativePath(), productLocation, strings));
            }
            breadCrumbs.addEntity(trail);
        }
        json.addJsonProperty("breadcrumbs", breadCrumbs);
        json.addStringProperty("type", result.getType() == null ? "" : result.getType().getIndexString());
        return json;
    }

    private static JsonObject toCrumb(String label, String relativePath, String productLocation, SearchJsonStrings strings) {
        final JsonObject crumb = new JsonObject();
        crumb.addStringProperty("label", label);
        crumb.addStringProperty("relativepath", relativePath == null ? "" : relativePath);
        crumb.addStringProperty("product", productLocation);
        crumb.addStringProperty("search", strings.getSearchTextDesc(label));
        return crumb;
    }

    /** The highlight text as HTML, each extent in b tags. */
    static String toHtml(SearchHighlight highlight) {
        final String text = highlight.getHighlightText();
        final StringBuilder html = new StringBuilder();
        int done = 0;
        for (SearchHighlight.Extent extent : highlight.getExtents()) {
            html.append(escapeHtml(text.substring(done, extent.getStart())));
            html.append("<b>").append(escapeHtml(text.substring(extent.getStart(), extent.getEnd()))).append("</b>");
            done = extent.getEnd();
        }
        return html.append(escapeHtml(text.substring(done))).toString();
    }

    static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String getJsonString() {
        return fJson.getJsonString();
    }
}
