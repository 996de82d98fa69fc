// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.search.SearchSpellCheck;

/**
 * The spelling suggestion for the page's displaySpellCheck: {searchterm, resultcount,
 * hasspellcheck, and when it is 'true' spellcheck (the suggested text) and spellcheckcount (its
 * hit count)}.
 */
public class SpellCheckResultJsonEntity extends JsonEntity {
    private final JsonObject fJson = new JsonObject();

    public SpellCheckResultJsonEntity(SearchMessages messages, SearchJsonRequest request) {
        this(request.getSpellCheck());
    }

    SpellCheckResultJsonEntity(SearchSpellCheck spellCheck) {
        final String suggestion = spellCheck == null ? null : spellCheck.getSpellCheck();
        fJson.addStringProperty("searchterm", spellCheck == null || spellCheck.getSearchString() == null ? "" : spellCheck.getSearchString());
        fJson.addIntProperty("resultcount", spellCheck == null ? 0 : spellCheck.getNumResults());
        fJson.addStringProperty("hasspellcheck", String.valueOf(suggestion != null));
        if (suggestion != null) {
            fJson.addStringProperty("spellcheck", suggestion);
            fJson.addIntProperty("spellcheckcount", spellCheck.getSpellCheckResultCount());
        }
    }

    @Override
    public String getJsonString() {
        return fJson.getJsonString();
    }
}
