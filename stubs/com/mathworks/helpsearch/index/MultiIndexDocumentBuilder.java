// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.ResultCategory;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.search.IndexDocument;
import com.mathworks.search.SearchField;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Makes the index document of a parsed page (see the README's page markup and index layout):
 * title, summary, body text, information type and category path. A robots "noindex" page
 * gives none.
 */
public class MultiIndexDocumentBuilder {
    /** The stored field with a page's '/'-joined category labels, root first. */
    public static final String CATEGORY_LABELS = "categorylabels";

    private final DocSetItem fDocSetItem;

    /** The first argument is not used by this project's callers, which pass null; the booster adds nothing. */
    public MultiIndexDocumentBuilder(Object unused, DocumentationBooster booster, DocSetItem docSetItem) {
        fDocSetItem = docSetItem;
    }

    public <T extends SearchField> List<IndexDocument<T>> createIndexDocuments(DocumentationDocument page) {
        final Document dom = page.getDom();
        final String robots = getMeta(dom, "robots");
        if (robots != null && robots.toLowerCase(Locale.ENGLISH).contains("noindex")) {
            return Collections.emptyList();
        }
        final IndexDocument<T> indexDocument = new IndexDocument<>();
        final org.apache.lucene.document.Document doc = indexDocument.getLuceneDocument();
        addString(doc, DocumentationSearchField.DOCTYPE, DocumentationSearchField.PAGE_DOC);
        addString(doc, DocumentationSearchField.PRODUCT, fDocSetItem.getShortName());
        addString(doc, DocumentationSearchField.PATH, page.getRelativePath());

        final NodeList titles = dom.getElementsByTagName("title");
        final String title = titles.getLength() == 0 ? "" : collapse(titles.item(0).getTextContent());
        addText(doc, DocumentationSearchField.TITLE, title);
        doc.add(new StringField(DocumentationSearchField.TITLE_LOWER.getFieldName(), title.toLowerCase(Locale.ENGLISH), Field.Store.NO));

        final String summary = getMeta(dom, "description");
        if (summary != null) {
            doc.add(new StoredField(DocumentationSearchField.SUMMARY.getFieldName(), summary));
        }
        final NodeList bodies = dom.getElementsByTagName("body");
        final StringBuilder body = new StringBuilder();
        if (bodies.getLength() > 0) {
            appendText(bodies.item(0), body);
        }
        addText(doc, DocumentationSearchField.BODY, collapse(body.toString()));

        final String type = getMeta(dom, "infotype");
        if (type != null) {
            addString(doc, DocumentationSearchField.TYPE, type);
        }
        final String category = getMeta(dom, "category");
        if (category != null) {
            ResultCategory node = null;
            for (String label : category.split("/")) {
                node = new ResultCategory(label.trim(), page.getRelativePath(), node);
                addString(doc, DocumentationSearchField.CATEGORY, node.getFacetId());
            }
            doc.add(new StoredField(CATEGORY_LABELS, category));
        }
        return Collections.singletonList(indexDocument);
    }

    private static void addString(org.apache.lucene.document.Document doc, DocumentationSearchField field, String value) {
        doc.add(new StringField(field.getFieldName(), value, Field.Store.YES));
    }

    private static void addText(org.apache.lucene.document.Document doc, DocumentationSearchField field, String value) {
        doc.add(new TextField(field.getFieldName(), value, Field.Store.YES));
        doc.add(new TextField(field.getStemmedFieldName(), value, Field.Store.NO));
    }

    /** The trimmed content of the first {@code <meta name="...">} of that name, or null. */
    private static String getMeta(Document dom, String name) {
        final NodeList metas = dom.getElementsByTagName("meta");
        for (int i = 0; i < metas.getLength(); i++) {
            final Element meta = (Element) metas.item(i);
            if (name.equalsIgnoreCase(meta.getAttribute("name"))) {
                return meta.getAttribute("content").trim();
            }
        }
        return null;
    }

    private static void appendText(Node node, StringBuilder text) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE) {
                text.append(child.getNodeValue());
            } else if (child.getNodeType() == Node.ELEMENT_NODE
                    && !child.getNodeName().equalsIgnoreCase("script") && !child.getNodeName().equalsIgnoreCase("style")) {
                appendText(child, text);
                text.append(' ');
            }
        }
    }

    private static String collapse(String text) {
        return text.replaceAll("\\s+", " ").trim();
    }
}
