// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

/** The kinds of content a custom toolbox help location holds. */
public enum ToolboxContentType {
    EXAMPLE
}
