// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

import java.io.IOException;

/** A search index that is missing or cannot be read or written. */
public class SearchIndexException extends IOException {
    public SearchIndexException(String message) {
        super(message);
    }

    public SearchIndexException(String message, Throwable cause) {
        super(message, cause);
    }
}
