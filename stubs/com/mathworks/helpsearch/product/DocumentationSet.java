// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.ContentFormat;
import com.mathworks.helpsearch.DocLanguage;

import java.util.Collection;
import java.util.List;

/** The products, add-ons and custom toolboxes of one installed doc set. */
public interface DocumentationSet {
    ContentFormat getFormat();

    DocLanguage getLanguage();

    List<DocProduct> getAllProducts();

    List<DocCustomToolbox> getAllCustomToolboxes();

    /** The product (also by alternate short name), add-on or custom toolbox, or null if unknown. */
    DocSetItem getDocSetItemByShortName(String shortName);

    /** The product whose index string (its short name) is given, or null. */
    DocProduct getProductByIndexString(String indexString);

    Collection<DocAddOn> getDocAddOnsForProduct(DocProduct product);

    /** The base codes of the products, or null when the doc set has none. */
    ProductBaseCodeMap getBaseCodeMap();
}
