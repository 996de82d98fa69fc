/*
 * Supplies the localized error, no-results and suggestion messages for doc search, all read from
 * the help browser resource strings through getMessage. Each parse error type maps to a key suffix
 * under "helpbrowser.error.search.". The parameterized getMessage and getNoResultsMessage fill
 * their patterns with MessageFormat.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.helpsearch.json.search.SearchMessages;
import com.mathworks.search.SearchStringParseException;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;

public class ProductSearchMessages implements SearchMessages {

    @Override
    public String getParseErrorMessage(final SearchStringParseException.Type type, final String i_searchString) {
        final String typeString = getParseErrorMessageKey(type);
        final String baseKey = "helpbrowser.error.search.";
        // The search string argument does not appear in the message. For example,
        // MISMATCHED_QUOTES reads the key "helpbrowser.error.search.mismatched_quotes".
        return getMessage(baseKey + typeString);
    }

    private static String getParseErrorMessageKey(final SearchStringParseException.Type i_type) {
        switch(i_type) {
        case EMPTY_SEARCH_STRING:
            return "string";
        case TOO_FEW_CHARS:
            return "too_few_chars";
        case TOO_FEW_NONWILDCARD_CHARS:
            return "too_few_nonwildcard";
        case NO_SEARCHABLE_WORDS:
            return "no_searchable_words";
        case STARTS_WITH_WILDCARD:
            return "wildcard_start";
        case MISMATCHED_QUOTES:
            return "mismatched_quotes";
        case WILDCARD_IN_EXACT_PHRASE:
            return "wildcard_exact_phrase";
        // Any type not listed above falls back to "general", the same key that
        // getGeneralErrorMessage reads. A null type makes the switch throw NullPointerException.
        default:
            return "general";
        }
    }

    @Override
    public String getNoResultsSuggestionsHeader() {
        return getMessage("helpbrowser.search.noresults.suggestions");
    }

    @Override
    public Collection<String> getNoResultsSuggestions() {
        final String suggestion1 = getMessage("helpbrowser.search.noresults.spelling");
        final String suggestion2 = getMessage("helpbrowser.search.noresults.differentkeywords");
        final String suggestion3 = getMessage("helpbrowser.search.noresults.generalkeywords");
        final String suggestion4 = getMessage("helpbrowser.search.noresults.fewerkeywords");
        // Arrays.asList gives a fixed-size list in this order, so callers cannot add or remove
        // entries.
        return Arrays.asList(suggestion1, suggestion2, suggestion3, suggestion4);
    }

    public String getRemoveFilterMessage() {
    	return getMessage("helpbrowser.search.noresults.filter");
    }

    @Override
    public String getMissingIndexMessage() {
        return getMessage("helpbrowser.error.index.index_not_found");
    }

    @Override
    public String getGeneralErrorMessage() {
        return getMessage("helpbrowser.error.search.general");
    }

    @Override
    public String getNoResultsMessage(final String i_escapedSearchText) {
        final String pattern = getMessage("helpbrowser.search.noresults");
        // The search text goes into {0} of the pattern unchanged, so any escaping must be done
        // before the call.
        return MessageFormat.format(pattern, i_escapedSearchText);
    }

    @Override
    public String getMessage(final String i_messageID) {
        return HelpBrowserUtils.getString(i_messageID);
    }

    @Override
    public String getMessage(final String i_messageID, final Object... i_params){
        final String pattern = getMessage(i_messageID);
        // Parameters fill {0}, {1} and so on in order. Unlike the one-argument getMessage, which
        // returns the raw string, the pattern is always parsed here, so a doubled single quote
        // collapses to one even with no parameters.
        return MessageFormat.format(pattern, i_params);
    }
}
