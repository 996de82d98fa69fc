// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

/** A failed search. */
public class SearchException extends Exception {
    public SearchException(String message) {
        super(message);
    }

    public SearchException(Throwable cause) {
        super(cause);
    }
}
