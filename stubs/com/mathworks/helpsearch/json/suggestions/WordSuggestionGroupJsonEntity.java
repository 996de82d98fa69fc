// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.suggestions;

import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.help.helpui.suggestions.SuggestionUtils;
import com.mathworks.search.SearchHighlight;

/** Word suggestions: {searchText, more, wordlist}, more = how many words are left out. */
public class WordSuggestionGroupJsonEntity extends JsonEntity {
    private final JsonObject fJson = new JsonObject();

    public WordSuggestionGroupJsonEntity(String searchText, Iterable<SearchHighlight> words, int more) {
        fJson.addStringProperty("searchText", searchText);
        fJson.addIntProperty("more", more);
        fJson.addJsonProperty("wordlist", SuggestionUtils.createWordSuggestionArray(words));
    }

    @Override
    public String getJsonString() {
        return fJson.getJsonString();
    }
}
