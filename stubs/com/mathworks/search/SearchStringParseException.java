// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

/** A search string that the query parser refuses; the type says why. */
public class SearchStringParseException extends SearchException {
    public enum Type {
        EMPTY_SEARCH_STRING,
        TOO_FEW_CHARS,
        TOO_FEW_NONWILDCARD_CHARS,
        NO_SEARCHABLE_WORDS,
        STARTS_WITH_WILDCARD,
        MISMATCHED_QUOTES,
        WILDCARD_IN_EXACT_PHRASE
    }

    private final Type fType;

    public SearchStringParseException(Type type) {
        super(type.name());
        fType = type;
    }

    public Type getType() {
        return fType;
    }
}
