// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import org.w3c.dom.Document;

/**
 * Reads a web doc page that is a FreeMarker template: its comments, directives and macro calls
 * (<#...>, </#...>, <@...>, </@...>) and interpolations (${...}) are dropped, and the remaining
 * HTML, as UTF-8, goes to the wrapped adapter.
 */
public class FreemarkerToDomAdapter implements HtmlToDomAdapter {
    private final HtmlToDomAdapter fDelegate;

    public FreemarkerToDomAdapter(HtmlToDomAdapter delegate) {
        fDelegate = delegate;
    }

    @Override
    public Document parseDocument(InputStream in) {
        final String page;
        try {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        final String html = page.replaceAll("(?s)<#--.*?-->", "")
                                .replaceAll("</?[#@][^>]*>", "")
                                .replaceAll("\\$\\{[^}]*\\}", "");
        return fDelegate.parseDocument(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)));
    }
}
