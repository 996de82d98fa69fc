/*
 * Serializes the search suggestions for a piece of typed text into a JSON object. The constructor
 * stores the text, a URL builder, the word suggestions and a copy of the page suggestions grouped
 * by information type. getJsonObject then assembles "searchText", plus a "pages" object and a
 * "words" object, each added only when it is non-empty. Page groups are rendered through
 * SuggestionUtils, which gets the URL builder to build each link. The paging counts "more" and
 * "next" are derived the same way for pages and for words.
 */
package com.mathworks.help.helpui.suggestions;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.suggestion.PageSuggestion;
import com.mathworks.html.FileUrl;
import com.mathworks.search.SearchResults;
import com.mathworks.search.SearchSuggestions;

import java.util.LinkedHashMap;
import java.util.Map;

public class FullSuggestionJsonEntity extends JsonEntity {
    private final String fText;
    /**
     * Keeps the iteration order of the map passed in, so page groups appear in the JSON in that
     * order; it stays empty when the constructor gets null.
     */
    private final Map<InformationType, SearchResults<PageSuggestion>> fPageSuggestions =
            new LinkedHashMap<InformationType, SearchResults<PageSuggestion>>();
    private final SearchSuggestions fWordSuggestions;
    private final DocRoot<FileUrl> fDocUrlBuilder;

    public FullSuggestionJsonEntity(String text,
                                    DocRoot<FileUrl> docUrlBuilder,
                                    Map<InformationType, SearchResults<PageSuggestion>> pageSuggestions,
                                    SearchSuggestions wordSuggestions)
    {
        fText = text;
        fDocUrlBuilder = docUrlBuilder;
        if (pageSuggestions != null)
            fPageSuggestions.putAll(pageSuggestions);

        fWordSuggestions = wordSuggestions;
    }

    @Override
    public String getJsonString() {
        return getJsonObject().getJsonString();
    }

    public JsonObject getJsonObject() {
        JsonObject json = new JsonObject();
        json.addStringProperty("searchText", fText);
        JsonObject psuggs = getPageSuggestionsObject();
        // A type with zero results is dropped in getPageSuggestionsObject, so "pages" is left out
        // entirely when no type has any results.
        if (!psuggs.isEmpty())
            json.addJsonProperty("pages", psuggs);
        if (!getWordSuggestionObject().isEmpty())
            json.addJsonProperty("words", getWordSuggestionObject());
        return json;
    }

    public JsonObject getWordSuggestionObject() {
        JsonObject json = new JsonObject();
        // Null or zero-total word suggestions yield an empty object, which getJsonObject then
        // leaves out of the result.
        if (fWordSuggestions == null || fWordSuggestions.getTotal() == 0) {
            return json;
        }
        int shown = fWordSuggestions.getSuggestions().size();
        int more = fWordSuggestions.getTotal() - shown;
        // next is the index of the first word not shown, or -1 when all are shown: a total of 12
        // with 5 shown gives more 7 and next 5, while a total of 5 with 5 shown gives more 0 and
        // next -1.
        int next = (more > 0) ? shown : -1;
        json.addIntProperty("more", more);
        json.addIntProperty("next", next);
        json.addJsonProperty(
            "wordlist",
            SuggestionUtils.createWordSuggestionArray(fWordSuggestions.getSuggestions())
        );
        return json;
    }

    public JsonObject getPageSuggestionsObject() {
        JsonObject json = new JsonObject();
        for (final Map.Entry<InformationType, SearchResults<PageSuggestion>> entry : fPageSuggestions.entrySet()) {
            // Only types whose full result count is positive get a property, keyed by the type's
            // facet id.
            if (entry.getValue().getFullResultCount() > 0) {
                json.addJsonProperty(
                        entry.getKey().getFacetId(), getPageSuggestionsObject(entry.getKey())
                );
            }
        }
        return json;
    }

    /**
     * Expects type to be a key of the stored map; the paging counts compare the included count
     * with the full result count, as getWordSuggestionObject does.
     */
    public JsonObject getPageSuggestionsObject(InformationType type) {
        SearchResults<PageSuggestion> suggestions = fPageSuggestions.get(type);
        int shown = suggestions.getNumIncluded();
        int more = suggestions.getFullResultCount() - shown;
        int next = (more > 0) ? shown : -1;
        JsonObject json = new JsonObject();
        json.addStringProperty("header", getHeader(type));
        json.addStringProperty("type", type.getFacetId());
        json.addIntProperty("more", more);
        json.addIntProperty("next", next);
        json.addJsonProperty("suggestions",
                SuggestionUtils.createPageSuggestionArray(fDocUrlBuilder, type, suggestions));
        return json;
    }

    /**
     * Looks up the display string for the type's label key through HelpBrowserUtils.
     */
    public String getHeader(InformationType type) {
        return HelpBrowserUtils.getString(type.getLabelKey());
    }
}
