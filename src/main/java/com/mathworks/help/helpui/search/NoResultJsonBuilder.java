/*
 * Builds the JSON shown when a search finds nothing: the search term, a localized message with the
 * term filled in, a suggestions heading and a fixed list of four localized suggestions.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;

import java.text.MessageFormat;

public class NoResultJsonBuilder {

    private String fSearchText;

    /**
     * searchText must not be null, because getJsonNoResults calls replaceAll on it.
     */
    public NoResultJsonBuilder(String searchText) {
        fSearchText = searchText;
    }

    public JsonEntity getJsonNoResults() {
        JsonObject jsonNoResults = new JsonObject();
        jsonNoResults.addStringProperty("searchterm", fSearchText);
        final String template = HelpBrowserUtils.getString("helpbrowser.search.noresults");
        // Puts a backslash before each single quote, so it's becomes it\'s in the message, while
        // searchterm keeps the raw text.
        final String escapedText = fSearchText.replaceAll("\'", "\\\\\'");
        jsonNoResults.addStringProperty("message", MessageFormat.format(template, escapedText));
        jsonNoResults.addStringProperty("suggestions",HelpBrowserUtils.getString("helpbrowser.search.noresults.suggestions"));
        jsonNoResults.addJsonProperty("suggestionslist", getSuggestionListJson());
        return jsonNoResults;
    }

    private JsonEntity getSuggestionListJson() {
        final String sugSpelling = HelpBrowserUtils.getString("helpbrowser.search.noresults.spelling");
        final String sugDiffKeywords = HelpBrowserUtils.getString("helpbrowser.search.noresults.differentkeywords");
        final String sugGeneralKeywords = HelpBrowserUtils.getString("helpbrowser.search.noresults.generalkeywords");
        final String sugFewerKeywords = HelpBrowserUtils.getString("helpbrowser.search.noresults.fewerkeywords");

        // The four suggestions always appear in this order.
        JsonArray suggestionsList = new JsonArray();
        suggestionsList.addString(sugSpelling);
        suggestionsList.addString(sugDiffKeywords);
        suggestionsList.addString(sugGeneralKeywords);
        suggestionsList.addString(sugFewerKeywords);

        return suggestionsList;
    }
}
