// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.ContentFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a doc set's {@code docset.xml}: every {@code <product>} element, with the children
 * {@code <short-name>}, {@code <display-name>}, {@code <help-location>} and any number of
 * {@code <alternate-short-name>}; other elements are ignored, and DTDs are not allowed.
 */
public abstract class DocSetParser<T extends DocumentationSet> {
    private final BaseCodeMapBuilder fBaseCodeMapBuilder;

    /** A null builder leaves the doc set without a base-code map. */
    protected DocSetParser(BaseCodeMapBuilder baseCodeMapBuilder) {
        fBaseCodeMapBuilder = baseCodeMapBuilder;
    }

    /** The parsed doc set, or null when the config file is missing or cannot be parsed. */
    public T getDocSet() {
        final Document document = parse(getDocSetConfigFile());
        if (document == null) {
            return null;
        }
        final DocumentationSetBuilder<T> builder = getDocSetBuilder(ContentFormat.HELP_CENTER);
        final T docSet = builder.toDocumentationSet();
        final NodeList products = document.getElementsByTagName("product");
        for (int i = 0; i < products.getLength(); i++) {
            final Element product = (Element) products.item(i);
            final String shortName = getChildText(product, "short-name");
            if (shortName == null) {
                continue;
            }
            final String[] alternates = getChildTexts(product, "alternate-short-name").toArray(new String[0]);
            // The short name fills the base-code slot: the base-code map is keyed by short name.
            builder.addDocSetItem(createNewProduct(docSet, shortName, getChildText(product, "display-name"),
                                                   getChildText(product, "help-location"), alternates));
        }
        if (fBaseCodeMapBuilder != null) {
            builder.setBaseCodeMap(fBaseCodeMapBuilder.buildBaseCodeMap());
        }
        return docSet;
    }

    protected abstract File getDocSetConfigFile();

    protected abstract DocumentationSetBuilder<T> getDocSetBuilder(ContentFormat format);

    protected DocProduct createNewProduct(T docSet, String baseCode, String name, String relativePath,
                                          String... alternateShortNames) {
        final SimpleDocProduct product = new SimpleDocProduct(docSet, baseCode, name, relativePath);
        product.addAlternateShortNames(List.of(alternateShortNames));
        return product;
    }

    private static Document parse(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setExpandEntityReferences(false);
            return factory.newDocumentBuilder().parse(file);
        } catch (Exception e) {
            return null;
        }
    }

    private static String getChildText(Element parent, String name) {
        final List<String> texts = getChildTexts(parent, name);
        return texts.isEmpty() ? null : texts.get(0);
    }

    private static List<String> getChildTexts(Element parent, String name) {
        final List<String> texts = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && name.equals(child.getNodeName())) {
                texts.add(child.getTextContent().trim());
            }
        }
        return texts;
    }
}
