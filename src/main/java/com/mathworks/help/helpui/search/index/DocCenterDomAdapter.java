/*
 * Parses documentation HTML into a W3C DOM through NekoHtmlDomAdapter. For web docs the Neko
 * adapter is wrapped in a FreemarkerToDomAdapter. parseDocument forwards each call to whichever
 * adapter the constructor chose.
 */
package com.mathworks.help.helpui.search.index;

import com.mathworks.helpsearch.index.FreemarkerToDomAdapter;
import com.mathworks.helpsearch.index.HtmlToDomAdapter;

import java.io.InputStream;

import org.w3c.dom.Document;

public class DocCenterDomAdapter implements HtmlToDomAdapter {
    private final HtmlToDomAdapter fAdapter;

    public DocCenterDomAdapter(final boolean isWebDoc) {
        final NekoHtmlDomAdapter nekoAdapter = new NekoHtmlDomAdapter();
        if (isWebDoc) {
            fAdapter = new FreemarkerToDomAdapter(nekoAdapter);
        } else {
            fAdapter = nekoAdapter;
        }
    }

    public Document parseDocument(final InputStream i_in) {
        return fAdapter.parseDocument(i_in);
    }
}
