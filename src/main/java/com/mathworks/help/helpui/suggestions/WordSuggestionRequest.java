/*
 * Produces the script that adds further word suggestions. All word suggestions for the text are
 * fetched, those before the start offset are dropped, and the rest go into a JSON group wrapped in
 * a displayMoreSuggestions call.
 */
package com.mathworks.help.helpui.suggestions;

import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.helpsearch.json.suggestions.WordSuggestionGroupJsonEntity;
import com.mathworks.helpsearch.suggestion.DocumentationSuggestionProvider;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchHighlight;
import com.mathworks.search.SearchSuggestions;

import java.text.MessageFormat;
import java.util.List;

public class WordSuggestionRequest implements SuggestionRequest {
    public static final MessageFormat MORE_WORDS_FORMAT = new MessageFormat("suggestionsObj.displayMoreSuggestions(''word'',''wordsuggestion'',{0});");
    private final DocumentationSuggestionProvider fSuggestionProvider;
    private final String fSearchText;
    private final int fStartAt;

    public WordSuggestionRequest(DocumentationSuggestionProvider suggestionProvider, String searchText, int startAt) {
        this.fSuggestionProvider = suggestionProvider;
        this.fSearchText = searchText;
        this.fStartAt = startAt;
    }

    public List<SearchHighlight> getWordSuggestions() throws SearchException {
        // Asks for every suggestion at once, then keeps indexes fStartAt up to getTotal(): a total
        // of 8 and a start of 5 give three words. A start beyond the total, or a total above the
        // list size, makes subList throw IndexOutOfBoundsException.
        SearchSuggestions wordSuggestions = fSuggestionProvider.findWordSuggestions(fSearchText, Integer.MAX_VALUE);
        return wordSuggestions.getSuggestions().subList(fStartAt, wordSuggestions.getTotal());
    }

    public JsonEntity getSuggestions(Iterable<SearchHighlight> suggestions) {
        return new WordSuggestionGroupJsonEntity(fSearchText, suggestions, 0);
    }

    public String getJavaScriptCallback() throws SearchException {
        JsonEntity jsonEntity = getSuggestions(getWordSuggestions());
        Object[] arguments = new Object[] { jsonEntity.getJsonString() };
        return MORE_WORDS_FORMAT.format(arguments);
    }
}
