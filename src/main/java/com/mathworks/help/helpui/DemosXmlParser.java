/*
 * Reads a demos XML file into an ordered map from each demo's relative page URL to its label.
 * parse builds a DOM with external entities and external DTD loading turned off, then walks the
 * root's children recursively. demosection elements are descended into, and each demoitem adds an
 * entry only when both a link and a label are found. Entries follow document order because the map
 * is a LinkedHashMap; a later item with the same link replaces the label but keeps the first
 * position.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.RelativeUrl;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Simplifies access to a demos.xml file
 * 
 */
public class DemosXmlParser {

    private final File fDemosXmlFile;

    public DemosXmlParser(File demosXmlFile) {
        fDemosXmlFile = demosXmlFile;
    }

    public Map<RelativeUrl, String> parse() throws IOException, SAXException, ParserConfigurationException {
        return parseDemoElements(getDomDocument().getDocumentElement());
    }

    private Map<RelativeUrl, String> parseDemoElements(Element element) {
        final Map<RelativeUrl, String> demos = new LinkedHashMap<RelativeUrl, String>();
        addDemoElements(demos, element);
        return demos;
    }

    private void addDemoElements(Map<RelativeUrl, String> demos, Element sectionNode) {
        NodeList sectionNodes = sectionNode.getChildNodes();
        // Only direct children are examined here; deeper nesting is reached by recursing into
        // demosection, while other element names and non-element nodes are skipped.
        for (int i = 0; i < sectionNodes.getLength(); i++) {
            Node node = sectionNodes.item(i);
            final String nodeName = node.getNodeName();
            if (nodeName != null && node.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) node;
                if (nodeName.equals("demosection")) { //$NON-NLS-1$
                    addDemoElements(demos, element);
                } else if (nodeName.equals("demoitem")) { //$NON-NLS-1$
                    String link = getRelativePath(element);
                    if (link != null) {
                        String label = getChildValue(element, "label"); //$NON-NLS-1$
                        if (label != null) {
                            demos.put(RelativeUrl.fromString(link), label);
                        }
                    }
                }
            }
        }
    }

    /**
     * A file child takes precedence; otherwise a source child is mapped to a page path. When
     * neither exists this returns null and the item is dropped.
     */
    private static String getRelativePath(Element demoItemElement) {
        String fileValue = getChildValue(demoItemElement, "file"); //$NON-NLS-1$
        if (fileValue == null) {
            final String sourceValue = getChildValue(demoItemElement, "source"); //$NON-NLS-1$
            if (sourceValue != null) {
                // translate the reference to a "source" value as a demo file reference
                // Example: rappmos -> html/rappmos.html
                fileValue = String.format("html/%s.html", sourceValue); //$NON-NLS-1$
            }
        }
        return fileValue;
    }

    /**
     * getElementsByTagName searches all descendants, not just direct children, so the first match
     * in document order is used; an empty element yields an empty string rather than null.
     */
    protected static String getChildValue(Element fromElement, String name) {
        final NodeList elements = fromElement.getElementsByTagName(name);
        return elements.getLength() > 0 ? elements.item(0).getTextContent() : null;
    }

    protected Document getDomDocument() throws ParserConfigurationException, IOException, SAXException {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities or DTDs
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
        factory.setExpandEntityReferences(false);
        // A missing file or malformed XML throws here, and the exception propagates out of parse.
        return factory.newDocumentBuilder().parse(fDemosXmlFile);
    }

}
