// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes.json;

/** How the groups of release notes are ordered. NONE keeps the order the notes came in. */
public enum GroupSortOption {
    NONE
}
