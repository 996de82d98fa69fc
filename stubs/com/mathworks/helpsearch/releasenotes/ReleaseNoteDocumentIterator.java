// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.FileHelpPathBuilder;
import com.mathworks.helpsearch.index.HtmlToDomAdapter;
import com.mathworks.helpsearch.index.IndexDocumentIterator;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.search.IndexDocument;
import com.mathworks.search.SearchField;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The release-note documents of a doc set item, read from release_notes.html in the item's
 * folder: one document per {@code <div class="releasenote" id=".." data-release=".."
 * data-type="feature|incompatibility" data-category="A/B">}, titled by its first h3. An item
 * without the file has no notes.
 */
public class ReleaseNoteDocumentIterator implements IndexDocumentIterator {
    public static final String FILE_NAME = "release_notes.html";
    static final String FEATURE = "feature";
    static final String INCOMPATIBILITY = "incompatibility";
    private static final List<String> VOID_ELEMENTS = List.of("br", "hr", "img", "input", "link", "meta", "wbr");

    private final File fDocRoot;
    private final DocSetItem fDocSetItem;
    private final HtmlToDomAdapter fDomAdapter;

    public ReleaseNoteDocumentIterator(File docRoot, DocSetItem docSetItem, DocLanguage language, HtmlToDomAdapter domAdapter) {
        fDocRoot = docRoot;
        fDocSetItem = docSetItem;
        fDomAdapter = domAdapter;
    }

    @Override
    public Iterator<IndexDocument<? extends SearchField>> iterator() {
        final List<IndexDocument<? extends SearchField>> documents = new ArrayList<>();
        final File itemFolder = fDocSetItem.getHelpLocation() == null ? null
            : fDocSetItem.getHelpLocation().buildHelpPath(fDocRoot, new FileHelpPathBuilder());
        final File file = itemFolder == null ? null : new File(itemFolder, FILE_NAME);
        if (file == null || !file.isFile()) {
            return documents.iterator();
        }
        try (InputStream in = new FileInputStream(file)) {
            final NodeList elements = fDomAdapter.parseDocument(in).getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                final Element element = (Element) elements.item(i);
                if (element.getNodeName().equalsIgnoreCase("div")
                        && (" " + element.getAttribute("class") + " ").contains(" releasenote ")) {
                    documents.add(createDocument(element));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return documents.iterator();
    }

    private IndexDocument<DocumentationSearchField> createDocument(Element note) {
        final IndexDocument<DocumentationSearchField> indexDocument = new IndexDocument<>();
        final Document document = indexDocument.getLuceneDocument();
        addString(document, DocumentationSearchField.DOCTYPE, DocumentationSearchField.RELEASE_NOTE_DOC);
        addString(document, DocumentationSearchField.PRODUCT, fDocSetItem.getShortName());
        addString(document, DocumentationSearchField.RELEASE_NOTE_ID, note.getAttribute("id"));
        addString(document, DocumentationSearchField.RELEASE, note.getAttribute("data-release"));
        addString(document, DocumentationSearchField.RELEASE_NOTE_TYPE, note.getAttribute("data-type"));
        // The label path itself, then every ancestor path, root first, so a category finds the
        // notes of its sub-categories too. The first value is the note's own category.
        final String category = note.getAttribute("data-category");
        if (!category.isEmpty()) {
            addString(document, DocumentationSearchField.CATEGORY, category);
            for (int slash = category.indexOf('/'); slash > 0; slash = category.indexOf('/', slash + 1)) {
                addString(document, DocumentationSearchField.CATEGORY, category.substring(0, slash));
            }
        }
        final NodeList descendants = note.getElementsByTagName("*");
        String title = "";
        for (int i = 0; i < descendants.getLength() && title.isEmpty(); i++) {
            if (descendants.item(i).getNodeName().equalsIgnoreCase("h3")) {
                title = descendants.item(i).getTextContent().trim();
            }
        }
        document.add(new TextField(DocumentationSearchField.TITLE.getFieldName(), title, Field.Store.YES));
        final String text = note.getTextContent().replaceAll("\\s+", " ").trim();
        document.add(new TextField(DocumentationSearchField.RELEASE_NOTE_TEXT.getFieldName(), text, Field.Store.YES));
        document.add(new TextField(DocumentationSearchField.RELEASE_NOTE_TEXT.getStemmedFieldName(), text, Field.Store.NO));
        final StringBuilder content = new StringBuilder();
        appendChildren(note, content);
        document.add(new StoredField(DocumentationSearchField.CONTENT.getFieldName(), content.toString().trim()));
        return indexDocument;
    }

    private static void addString(Document document, DocumentationSearchField field, String value) {
        document.add(new StringField(field.getFieldName(), value, Field.Store.YES));
    }

    /** Writes the node's children as HTML, element names lower-cased. */
    private static void appendChildren(Node node, StringBuilder html) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE) {
                html.append(escape(child.getNodeValue(), false));
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                final String name = child.getNodeName().toLowerCase();
                html.append('<').append(name);
                final NamedNodeMap attributes = child.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    html.append(' ').append(attributes.item(i).getNodeName().toLowerCase()).append("=\"")
                        .append(escape(attributes.item(i).getNodeValue(), true)).append('"');
                }
                html.append('>');
                if (!VOID_ELEMENTS.contains(name)) {
                    appendChildren(child, html);
                    html.append("</").append(name).append('>');
                }
            }
        }
    }

    private static String escape(String text, boolean attribute) {
        final String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return attribute ? escaped.replace("\"", "&quot;") : escaped;
    }
}
