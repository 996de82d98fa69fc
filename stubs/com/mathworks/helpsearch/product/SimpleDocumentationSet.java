// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.ContentFormat;
import com.mathworks.helpsearch.DocLanguage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A doc set kept in lists, in the order its items were added. */
public class SimpleDocumentationSet implements DocumentationSet {
    private final ContentFormat fFormat;
    private final DocLanguage fLanguage;
    private final List<DocProduct> fProducts = new ArrayList<>();
    private final List<DocAddOn> fAddOns = new ArrayList<>();
    private final List<DocCustomToolbox> fCustomToolboxes = new ArrayList<>();
    private ProductBaseCodeMap fBaseCodeMap;

    public SimpleDocumentationSet(ContentFormat format, DocLanguage language) {
        fFormat = format;
        fLanguage = language;
    }

    public void addProduct(DocProduct product) {
        fProducts.add(product);
    }

    /** Keeps the add-on and registers it with its parent product, when it names one. */
    void addDocAddOn(DocAddOn addOn) {
        fAddOns.add(addOn);
        if (addOn instanceof DocSupportPackage) {
            final DocProduct parent = ((DocSupportPackage) addOn).getParentProduct();
            final DocProduct known = parent == null ? null : getProduct(parent.getShortName());
            final DocProduct target = known != null ? known : parent;
            if (target instanceof SimpleDocProduct) {
                ((SimpleDocProduct) target).addDocAddOn(addOn);
            }
        }
    }

    void setBaseCodeMap(ProductBaseCodeMap baseCodeMap) {
        fBaseCodeMap = baseCodeMap;
    }

    @Override
    public ContentFormat getFormat() {
        return fFormat;
    }

    @Override
    public DocLanguage getLanguage() {
        return fLanguage;
    }

    @Override
    public List<DocProduct> getAllProducts() {
        return Collections.unmodifiableList(fProducts);
    }

    @Override
    public List<DocCustomToolbox> getAllCustomToolboxes() {
        return Collections.unmodifiableList(fCustomToolboxes);
    }

    @Override
    public DocSetItem getDocSetItemByShortName(String shortName) {
        final DocProduct product = getProduct(shortName);
        if (product != null) {
            return product;
        }
        for (DocAddOn addOn : getAllAddOns()) {
            if (addOn.getShortName().equals(shortName)) {
                return addOn;
            }
        }
        for (DocCustomToolbox toolbox : fCustomToolboxes) {
            if (toolbox.getShortName().equals(shortName)) {
                return toolbox;
            }
        }
        return null;
    }

    @Override
    public DocProduct getProductByIndexString(String indexString) {
        return getProduct(indexString);
    }

    @Override
    public Collection<DocAddOn> getDocAddOnsForProduct(DocProduct product) {
        final DocProduct known = getProduct(product.getShortName());
        return (known != null ? known : product).getDocAddOns();
    }

    @Override
    public ProductBaseCodeMap getBaseCodeMap() {
        return fBaseCodeMap;
    }

    private DocProduct getProduct(String shortName) {
        for (DocProduct product : fProducts) {
            if (product.getShortName().equals(shortName)
                || (product instanceof SimpleDocProduct && ((SimpleDocProduct) product).getAlternateShortNames().contains(shortName))) {
                return product;
            }
        }
        return null;
    }

    /** The add-ons added to the set and those registered with its products, each once. */
    private List<DocAddOn> getAllAddOns() {
        final List<DocAddOn> addOns = new ArrayList<>(fAddOns);
        for (DocProduct product : fProducts) {
            for (DocAddOn addOn : product.getDocAddOns()) {
                if (!addOns.contains(addOn)) {
                    addOns.add(addOn);
                }
            }
        }
        return addOns;
    }
}
