// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.suggestion;

import com.mathworks.help.helpui.suggestions.SuggestionUtils;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchResults;
import com.mathworks.search.SearchSuggestions;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The initial suggestions for a text: the first perType pages of each type, and words. */
public class FullSuggestionFinder {
    private final DocumentationSuggestionProvider fProvider;
    private final Collection<InformationType> fTypes;
    private final String fText;
    private final int fPerType;

    public FullSuggestionFinder(DocumentationSuggestionProvider provider, Collection<InformationType> types, String text, int perType) {
        fProvider = provider;
        fTypes = types;
        fText = text;
        fPerType = perType;
    }

    public Map<InformationType, SearchResults<PageSuggestion>> getPageSuggestions() throws SearchException {
        final Map<InformationType, SearchResults<PageSuggestion>> suggestions = new LinkedHashMap<>();
        for (InformationType type : fTypes) {
            final SearchResults<PageSuggestion> all = fProvider.findSuggestions(type, SuggestionUtils.getSearchWords(fText), 0);
            final List<PageSuggestion> first = new ArrayList<>();
            for (PageSuggestion suggestion : all) {
                if (first.size() == fPerType) {
                    break;
                }
                first.add(suggestion);
            }
            suggestions.put(type, new SearchResults<>(first, 0, all.getFullResultCount()));
        }
        return suggestions;
    }

    public SearchSuggestions getWordSuggestions() throws SearchException {
        return fProvider.findWordSuggestions(fText, fPerType);
    }
}
