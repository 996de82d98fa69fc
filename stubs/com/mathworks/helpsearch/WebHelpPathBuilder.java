// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

/** Builds web-style '/'-joined path strings, as {@link UrlStringHelpPathBuilder} does. */
public class WebHelpPathBuilder extends UrlStringHelpPathBuilder {
}
