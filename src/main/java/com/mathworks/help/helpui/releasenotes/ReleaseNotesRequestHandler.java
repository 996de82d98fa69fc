/*
 * Serves "releasenotes" custom-protocol requests for an HTML component. For each matched URL it
 * chooses an ID-based or parameter-based filter and runs it. The results are grouped and sorted
 * into JSON with the filter parameters added and passed to the page's addReleaseNotes function.
 * When rntext is present, it also works out expansion sets for the lower-cased search words and
 * sends them with the term to storeHighlightExpand. Any exception ends the handling silently.
 */
package com.mathworks.help.helpui.releasenotes;

import com.mathworks.help.helpui.DocConfig;
import com.mathworks.helpsearch.DocSearchEngineFactory;
import com.mathworks.helpsearch.highlightexpand.HighlightExpandRequest;
import com.mathworks.helpsearch.highlightexpand.HighlightExpandRetriever;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.help.helpui.json.JsonString;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteResults;
import com.mathworks.helpsearch.releasenotes.json.GroupSortOption;
import com.mathworks.helpsearch.releasenotes.json.GroupType;
import com.mathworks.helpsearch.releasenotes.json.GroupedReleaseNotesJsonEntity;
import com.mathworks.html.BrowserRequest;
import com.mathworks.html.CustomProtocolRequestHandler;
import com.mathworks.html.CustomProtocolUrl;
import com.mathworks.html.HtmlComponent;
import com.mathworks.html.Url;
import com.mathworks.search.SearchEngine;
import com.mathworks.search.SearchStringParseException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ReleaseNotesRequestHandler extends CustomProtocolRequestHandler {
    private final HtmlComponent fHtmlComponent;
    private final DocConfig fDocConfig;

    public ReleaseNotesRequestHandler(HtmlComponent htmlComponent, DocConfig docConfig) {
        super("releasenotes", new String[0]);
        fDocConfig = docConfig;
        fHtmlComponent = htmlComponent;
    }

    protected void handleMatchedRequest(BrowserRequest request, CustomProtocolUrl url) {
        try {
            ReleaseNoteFilter filter = getReleaseNoteFilter(url);
            ReleaseNoteResults results = filter.getReleaseNoteResults();
            GroupedReleaseNotesJsonEntity entity = createJsonEntity(results, url);
            entity.addFilterObject(filter.getFilterParams(results));
            // The JSON text is put directly into the script as the function's argument.
            fHtmlComponent.executeScript(String.format("addReleaseNotes(%s);", entity.getJsonString()));
            String rnText = url.getParameterValue("rntext");
            if (rnText != null && !rnText.isEmpty()) {
                JsonString searchTerm = new JsonString(rnText);
                // Both the expansion lookup and the token split below use the same lower-cased
                // text, so tokens can match entries in the returned sets.
                List<Set<String>> highlightExpandList = getHighlightExpand(rnText.toLowerCase());
                fHtmlComponent.executeScript(String.format("storeHighlightExpand(%s,%s);", searchTerm.getJsonString(), getHighlightExpandEntity(rnText.toLowerCase(), highlightExpandList).toString()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens a new engine's index for each call and closes it in finally. An IOException from the
     * retriever, including from its close, returns an empty list, which yields an empty JSON
     * object. A failure in openIndex propagates to the caller.
     */
    private List<Set<String>> getHighlightExpand(String query) throws SearchStringParseException, IOException {
        HighlightExpandRequest highlightExpandRequest = new HighlightExpandRequest(query);
        SearchEngine searchEngine = DocSearchEngineFactory.createAutoSearchEngine(fDocConfig.getSearchConfig(), fDocConfig.getDocumentationSet());
        searchEngine.openIndex();

        List<Set<String>> expandHighlightList;
        try (HighlightExpandRetriever retriever = new HighlightExpandRetriever(searchEngine)) {
            expandHighlightList = retriever.getExpandHighlightList(highlightExpandRequest);
        } catch (IOException e) {
            return Collections.emptyList();
        } finally {
            searchEngine.closeIndex();
        }

        return expandHighlightList;
    }

    private JsonEntity getHighlightExpandEntity(String query, List<Set<String>> expandHighlightList) {
        JsonObject jsonObj = new JsonObject();
        // Splitting on whitespace means leading whitespace in the query yields an empty first
        // token.
        String[] tokens = query.split("\\s+");

        // With query "plot axis" and sets [{plot, plots}], the result is {"plot": ["plot",
        // "plots"]}. "axis" matches no set and is left out.
        for (String token : tokens) {
            // Only the first expansion set containing the token is used.
            for (Set<String> eh : expandHighlightList) {
                if (eh.contains(token)) {
                    JsonArray expandTermJA = new JsonArray();
                    for (String word : eh) {
                        expandTermJA.addEntity(new JsonString(word.trim()));
                    }

                    jsonObj.addJsonProperty(token, expandTermJA);
                    break;
                }
            }
        }

        return jsonObj;
    }

    private ReleaseNoteFilter getReleaseNoteFilter(Url rnUrl) {
        String id = rnUrl.getParameterValue("id");
        // A non-empty id takes precedence, and all other filter parameters are then ignored.
        return id != null && !id.isEmpty() ? new IdReleaseNotesRequestBuilder(fDocConfig, id) : new FilterReleaseNotesRequestBuilder(fDocConfig, rnUrl);
    }

    private GroupedReleaseNotesJsonEntity createJsonEntity(ReleaseNoteResults results, Url rnUrl) {
        GroupType groupType = getPrimaryGroup(rnUrl);
        GroupSortOption sortOption = getPrimarySortOption(rnUrl, groupType);
        return new GroupedReleaseNotesJsonEntity(results, groupType, sortOption);
    }

    private GroupType getPrimaryGroup(Url rnUrl) {
        String groupBy = rnUrl.getParameterValue("groupby");
        if (groupBy != null) {
            try {
                // Matching is on upper-cased constant names. A missing or unknown "groupby" falls
                // back to RELEASE.
                return GroupType.valueOf(groupBy.toUpperCase(Locale.ENGLISH));
            } catch (Exception e) {
            }
        }

        return GroupType.RELEASE;
    }

    private GroupSortOption getPrimarySortOption(Url rnUrl, GroupType groupBy) {
        String sortBy = rnUrl.getParameterValue("sortby");
        if (sortBy != null) {
            try {
                return GroupSortOption.valueOf(sortBy.toUpperCase(Locale.ENGLISH));
            } catch (Exception e) {
            }
        }

        // getPrimaryGroup never returns null, so without a valid "sortby" the group type's own
        // default sort option is used.
        return groupBy == null ? GroupSortOption.NONE : groupBy.getDefaultSortOption();
    }
}
