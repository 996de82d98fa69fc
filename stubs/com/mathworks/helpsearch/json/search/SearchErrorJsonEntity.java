// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.search.SearchStringParseException;

/** A failed search for the page's displayError: {searchterm, message}. */
public class SearchErrorJsonEntity extends JsonEntity {
    private final JsonObject fJson = new JsonObject();

    private SearchErrorJsonEntity(String searchText, String message) {
        fJson.addStringProperty("searchterm", searchText == null ? "" : searchText);
        fJson.addStringProperty("message", message == null ? "" : message);
    }

    public static SearchErrorJsonEntity getParseErrorBuilder(String searchText, SearchMessages messages, SearchStringParseException e) {
        return new SearchErrorJsonEntity(searchText, messages.getParseErrorMessage(e.getType(), searchText));
    }

    public static SearchErrorJsonEntity getNoIndexErrorBuilder(String searchText, SearchMessages messages) {
        return new SearchErrorJsonEntity(searchText, messages.getMissingIndexMessage());
    }

    public static SearchErrorJsonEntity getGeneralErrorBuilder(String searchText, SearchMessages messages) {
        return new SearchErrorJsonEntity(searchText, messages.getGeneralErrorMessage());
    }

    @Override
    public String getJsonString() {
        return fJson.getJsonString();
    }
}
