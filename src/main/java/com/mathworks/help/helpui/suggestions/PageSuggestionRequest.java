/*
 * Produces the script that adds more page suggestions of one information type. The provider is
 * queried with the search text split into terms and a start offset. The hits become a JSON group
 * whose links are resolved against the doc root. The result is wrapped in a displayMoreSuggestions
 * call naming the type's facet id.
 */
package com.mathworks.help.helpui.suggestions;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.helpsearch.json.suggestions.PageSuggestionGroupJsonEntity;
import com.mathworks.helpsearch.json.suggestions.SuggestionJsonStrings;
import com.mathworks.helpsearch.suggestion.DocumentationSuggestionProvider;
import com.mathworks.helpsearch.suggestion.PageSuggestion;
import com.mathworks.html.FileUrl;
import com.mathworks.search.SearchException;

import java.text.MessageFormat;

public class PageSuggestionRequest implements SuggestionRequest {
    /**
     * Doubled apostrophes are literal quotes in MessageFormat, so facet id X and JSON J give
     * suggestionsObj.displayMoreSuggestions('X','pagesuggestion',J);.
     */
    public static final MessageFormat MORE_PAGES_FORMAT = new MessageFormat("suggestionsObj.displayMoreSuggestions(''{0}'',''pagesuggestion'',{1});");

    private static final int NUM_CHARS = 83;

    private final DocRoot<FileUrl> fDocRoot;
    private final DocumentationSuggestionProvider fSuggestionProvider;
    private final InformationType fType;
    private final String fSearchText;
    private final int fStartAt;

    public PageSuggestionRequest(DocRoot<FileUrl> docRoot, DocumentationSuggestionProvider suggestionProvider, InformationType type, String searchText, int startAt) {
        this.fDocRoot = docRoot;
        this.fSuggestionProvider = suggestionProvider;
        this.fType = type;
        this.fSearchText = searchText;
        this.fStartAt = startAt;
    }

    public Iterable<PageSuggestion> findSuggestions() throws SearchException {
        return fSuggestionProvider.findSuggestions(fType, fSearchText.split("\\W+"), fStartAt);
    }

    public JsonEntity getSuggestionJson(Iterable<PageSuggestion> suggestions) {
        SuggestionJsonStrings jsonStrings = new ProductSuggestionStrings(fDocRoot);
        return PageSuggestionGroupJsonEntity.moreSuggestions(suggestions, fType, fSearchText, jsonStrings, NUM_CHARS);
    }

    public String getJavaScriptCallback() throws SearchException {
        Iterable<PageSuggestion> pageSuggestions = findSuggestions();
        JsonEntity jsonEntity = getSuggestionJson(pageSuggestions);
        Object[] arguments = new Object[] { fType.getFacetId(), jsonEntity.getJsonString() };
        return MORE_PAGES_FORMAT.format(arguments);
    }
}
