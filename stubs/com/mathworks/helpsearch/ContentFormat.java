// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

/** The format of a doc set's content. HELP_CENTER is the current one. */
public enum ContentFormat {
    HELP_CENTER,
    DOC_CENTER_DOC
}
