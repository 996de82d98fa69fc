// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.search.SearchSpellCheck;

/**
 * A search that found nothing, for the page's displayMessage and displaySpellCheck: {searchterm,
 * message, suggestions (their header), suggestionslist, spellcheck}.
 */
public class NoResultsJsonEntity extends JsonEntity {
    private final JsonObject fJson = new JsonObject();

    public NoResultsJsonEntity(SearchMessages messages, DocumentationQuery query, SearchSpellCheck spellCheck) {
        final String text = query.getFullSearchString();
        fJson.addStringProperty("searchterm", text);
        fJson.addStringProperty("message", messages.getNoResultsMessage(SearchResultListJsonEntity.escapeHtml(text)));
        fJson.addStringProperty("suggestions", messages.getNoResultsSuggestionsHeader());
        final JsonArray suggestions = new JsonArray();
        for (String suggestion : messages.getNoResultsSuggestions()) {
            suggestions.addString(suggestion);
        }
        fJson.addJsonProperty("suggestionslist", suggestions);
        fJson.addJsonProperty("spellcheck", new SpellCheckResultJsonEntity(spellCheck));
    }

    @Override
    public String getJsonString() {
        return fJson.getJsonString();
    }
}
