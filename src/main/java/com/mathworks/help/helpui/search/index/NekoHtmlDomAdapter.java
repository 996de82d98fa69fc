package com.mathworks.help.helpui.search.index;

import com.mathworks.helpsearch.index.HtmlToDomAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.cyberneko.html.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses HTML pages with NekoHTML. Element names come out lower-case, and a page that declares no
 * encoding is read as UTF-8.
 */
public class NekoHtmlDomAdapter implements HtmlToDomAdapter {

    public Document parseDocument(final InputStream i_in) {
        final DOMParser parser = new DOMParser();
        try {
            parser.setProperty("http://cyberneko.org/html/properties/names/elems", "lower");
            parser.setProperty("http://cyberneko.org/html/properties/default-encoding", "UTF-8");
            parser.parse(new InputSource(i_in));
        } catch (SAXException | IOException e) {
            throw new IllegalStateException("Cannot parse HTML page", e);
        }
        return parser.getDocument();
    }
}
