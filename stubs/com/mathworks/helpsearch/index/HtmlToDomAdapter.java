// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import java.io.InputStream;
import org.w3c.dom.Document;

/** Parses an HTML page into a DOM. */
public interface HtmlToDomAdapter {
    Document parseDocument(InputStream in);
}
