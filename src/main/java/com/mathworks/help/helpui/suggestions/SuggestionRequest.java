/*
 * Each suggestion kind builds one JavaScript statement for the browser to run.
 */
package com.mathworks.help.helpui.suggestions;

import com.mathworks.search.SearchException;

public interface SuggestionRequest {
    String getJavaScriptCallback() throws SearchException;
}
