// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.suggestions;

import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.help.helpui.suggestions.SuggestionUtils;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.suggestion.PageSuggestion;

/**
 * Page suggestions of one type: {searchText, header, type, suggestions: [{title, summary,
 * product, path, type}]}, the summary trimmed so title and summary fit numChars.
 */
public class PageSuggestionGroupJsonEntity extends JsonEntity {
    private static final String TITLE_SUMMARY_SEPARATOR = " - ";

    private final JsonObject fJson = new JsonObject();

    private PageSuggestionGroupJsonEntity(Iterable<PageSuggestion> suggestions, InformationType type, String searchText, SuggestionJsonStrings strings, int numChars) {
        final JsonArray list = new JsonArray();
        for (PageSuggestion suggestion : suggestions) {
            final JsonObject json = new JsonObject();
            json.addStringProperty("title", suggestion.getTitle());
            final String summary = SuggestionUtils.trimSummary(suggestion.getTitle(), suggestion.getSummary(),
                numChars - TITLE_SUMMARY_SEPARATOR.length());
            json.addStringProperty("summary", summary == null || summary.isEmpty() ? "" : TITLE_SUMMARY_SEPARATOR + summary);
            json.addStringProperty("product", suggestion.getDocSetItem().getDisplayName());
            json.addStringProperty("path", strings.getPageSuggestionPath(suggestion));
            json.addStringProperty("type", type.getFacetId());
            list.addEntity(json);
        }
        fJson.addStringProperty("searchText", searchText);
        fJson.addStringProperty("header", strings.getInformationTypeHeader(type));
        fJson.addStringProperty("type", type.getFacetId());
        fJson.addJsonProperty("suggestions", list);
    }

    /** The suggestions after the ones first shown. */
    public static PageSuggestionGroupJsonEntity moreSuggestions(Iterable<PageSuggestion> suggestions, InformationType type, String searchText, SuggestionJsonStrings strings, int numChars) {
        return new PageSuggestionGroupJsonEntity(suggestions, type, searchText, strings, numChars);
    }

    @Override
    public String getJsonString() {
        return fJson.getJsonString();
    }
}
