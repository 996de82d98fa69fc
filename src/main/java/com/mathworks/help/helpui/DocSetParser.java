package com.mathworks.help.helpui;

import com.mathworks.helpsearch.ContentFormat;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.product.SimpleDocProduct;
import com.mathworks.helpsearch.product.SimpleDocumentationSet;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses the {@code docset.xml} file in a documentation set to obtain information about the
 * documentation set's products.
 */
class DocSetParser {

    /** The name of the product element in the docset.xml file. */
    private static final String PRODUCT_ELEMENT = "product";
    
    /** The name of the display-name element in a product node within the docset.xml file. */
    private static final String DISPLAY_NAME_ELEMENT = "display-name";
    
    /** The name of the help-location element in a product node within the docset.xml file. */
    private static final String HELP_LOCATION_ELEMENT = "help-location";
    
    /** The name of the short-name element in a product node within the docset.xml file. */
    private static final String SHORT_NAME_ELEMENT = "short-name";
    
    /**
     * {@code DocSetParser} is a class with only static methods. Therefore, the class has no user 
     * facing constructors.
     */
    private DocSetParser() { }
    
    /**
     * Parses the {@code docset.xml} file in the documentation set to obtain only the product name, 
     * product title, and product location for each installed product.
     * 
     * @param docSetPath The path to the root of the documentation set.
     * @param language The documentation set's language.
     * @return A representation of the documentation set and its products.
     */
    static SimpleDocumentationSet parseDocumentationSet(final String docSetPath, final DocLanguage language) {
        // A null path gives null, not an empty documentation set.
        if (docSetPath == null) {
            return null;
        }
        final SimpleDocumentationSet docSet = new SimpleDocumentationSet(ContentFormat.DOC_CENTER_DOC, language);
        final File docSetFile = new File(docSetPath,
                HelpBrowserUtils.getString("helpbrowser.docset.file")); //$NON-NLS-1$
        
        final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder;
        Document doc;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            // Do not resolve external entities or DTDs.
            dBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            doc = dBuilder.parse(docSetFile);
            // Normalizing merges adjacent text nodes, so the first child of each element holds its
            // whole text.
            doc.getDocumentElement().normalize();
            final NodeList productList = doc.getElementsByTagName(PRODUCT_ELEMENT);
            // Products are added in document order.
            for (int i = 0; i < productList.getLength(); i++) {
                final Node product = productList.item(i);
                final NodeList nodeList = product.getChildNodes();
                final String shortName = parseProductData(nodeList, SHORT_NAME_ELEMENT);
                final String displayName = parseProductData(nodeList, DISPLAY_NAME_ELEMENT);
                final String helpLocation = parseProductData(nodeList, HELP_LOCATION_ELEMENT);
                docSet.addProduct(new SimpleDocProduct(docSet, shortName, displayName, helpLocation));
            }
        } catch (final ParserConfigurationException e) {
            // Return the products parsed so far.
        }
        catch (final SAXException e) {
            // Return the products parsed so far.
        }
        catch (final IOException e) {
            // Return the products parsed so far.
        }
        // After a parse or read failure, the products added before it are kept; a missing file
        // gives an empty set.
        return docSet;
    }
    
    /**
     * Parses the product data in one of the product nodes in the {@code docset.xml} file based on
     * the given {@code elementName}, which can be "display-name", "help-location", or
     * "short-name".
     *  
     * @param nodeList The list of nodes in the {@code docset.xml} file.
     * @param elementName The name of the node: "display-name", "help-location", or "short-name".
     * @return The product data found in the product node for the given {@code elementName}, or
     *         null when the product has no such element or an empty one.
     */
    private static String parseProductData(final NodeList nodeList, final String elementName) {
        // getElementsByTagName searches all descendants and the first match is used.
        final Node element = ((Element) nodeList).getElementsByTagName(elementName).item(0);
        if (element == null || element.getChildNodes().item(0) == null) {
            return null;
        }
        return element.getChildNodes().item(0).getNodeValue();
    }
}
