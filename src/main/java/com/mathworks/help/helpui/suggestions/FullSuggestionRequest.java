/*
 * Produces the script for a full suggestion display. A finder gathers page suggestions grouped by
 * information type, plus word suggestions for the search text. Both are folded into one JSON
 * entity together with the doc root and text, and the JSON string is wrapped in a
 * displaySuggestions call. The second constructor accepts a ready finder instead of building one
 * from a provider.
 */
package com.mathworks.help.helpui.suggestions;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.helpsearch.suggestion.DocumentationSuggestionProvider;
import com.mathworks.helpsearch.suggestion.FullSuggestionFinder;
import com.mathworks.helpsearch.suggestion.PageSuggestion;
import com.mathworks.html.FileUrl;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchResults;
import com.mathworks.search.SearchSuggestions;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;

public class FullSuggestionRequest implements SuggestionRequest {
    /**
     * The JSON string is inserted at {0} as is, giving suggestionsObj.displaySuggestions(<json>);
     * with no added quotes.
     */
    public static final MessageFormat FULL_SUGGESTIONS_FORMAT = new MessageFormat("suggestionsObj.displaySuggestions({0});");

    private final DocRoot<FileUrl> fDocRoot;
    private final FullSuggestionFinder fSuggestionFinder;
    private final String fSearchText;

    public FullSuggestionRequest(DocRoot<FileUrl> docRoot, DocumentationSuggestionProvider suggestionProvider, Collection<InformationType> typesToSuggest, String searchText, int initialSuggestions) {
        // The finder is built from the provider, types, text and count before delegating, so it is
        // bound to this one search text.
        this(docRoot, searchText, createSuggestionFinder(suggestionProvider, typesToSuggest, searchText, initialSuggestions));
    }

    public FullSuggestionRequest(DocRoot<FileUrl> docRoot, String searchText, FullSuggestionFinder suggestionFinder) {
        this.fSearchText = searchText;
        this.fSuggestionFinder = suggestionFinder;
        this.fDocRoot = docRoot;
    }

    private static FullSuggestionFinder createSuggestionFinder(DocumentationSuggestionProvider provider, Collection<InformationType> typesToSuggest, String searchText, int initialSuggestions) {
        return new FullSuggestionFinder(provider, typesToSuggest, searchText, initialSuggestions);
    }

    public Map<InformationType, SearchResults<PageSuggestion>> getPageSuggestions() throws SearchException {
        return fSuggestionFinder.getPageSuggestions();
    }

    public SearchSuggestions getWordSuggestions() throws SearchException {
        return fSuggestionFinder.getWordSuggestions();
    }

    public JsonEntity getSuggestionsJson(Map<InformationType, SearchResults<PageSuggestion>> pageSuggestions, SearchSuggestions wordSuggestions) {
        return new FullSuggestionJsonEntity(fSearchText, fDocRoot, pageSuggestions, wordSuggestions);
    }

    public String getJavaScriptCallback() throws SearchException {
        // Page suggestions are fetched before word suggestions; a SearchException from either
        // stops the method before any JSON is built.
        Map<InformationType, SearchResults<PageSuggestion>> suggestions = getPageSuggestions();
        SearchSuggestions wordSuggestions = getWordSuggestions();

        JsonEntity jsonEntity = getSuggestionsJson(suggestions, wordSuggestions);
        String jsonString = jsonEntity.getJsonString();
        Object[] arguments = new Object[] { jsonString};
        return FULL_SUGGESTIONS_FORMAT.format(arguments);
    }
}
