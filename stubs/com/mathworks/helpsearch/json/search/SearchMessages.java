// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.search.SearchStringParseException;

import java.util.Collection;

/** The messages the search JSON shows when a search fails or finds nothing. */
public interface SearchMessages {
    String getParseErrorMessage(SearchStringParseException.Type type, String searchString);

    String getNoResultsSuggestionsHeader();

    Collection<String> getNoResultsSuggestions();

    String getMissingIndexMessage();

    String getGeneralErrorMessage();

    /** The no-results text for a search text that is already escaped for HTML. */
    String getNoResultsMessage(String escapedSearchText);

    String getMessage(String id);

    String getMessage(String id, Object... params);
}
