// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.suggestions;

import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.suggestion.PageSuggestion;

/** The texts the suggestion JSON takes from the program: type headers and page addresses. */
public interface SuggestionJsonStrings {
    String getInformationTypeHeader(InformationType type);

    String getPageSuggestionPath(PageSuggestion suggestion);
}
