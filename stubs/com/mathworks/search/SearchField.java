// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

/** A named field of a search index document. */
public interface SearchField {
    String getFieldName();
}
