// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

/** A toolbox written by a user, with one or more help locations. */
public interface DocCustomToolbox extends DocSetItem {
    Iterable<ToolboxHelpLocation> getToolboxHelpLocations();
}
