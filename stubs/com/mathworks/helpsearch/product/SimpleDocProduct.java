// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.RelativeHelpLocation;
import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.DocumentationFacetVisitor;
import com.mathworks.helpsearch.facets.Facetable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A product with a short name, display name, help location, alternate names and add-ons. */
public class SimpleDocProduct implements DocProduct {
    private final DocumentationSet fDocSet;
    private final String fShortName;
    private final String fDisplayName;
    private final HelpLocation fHelpLocation;
    private final List<String> fAlternateShortNames = new ArrayList<>();
    private final List<DocAddOn> fDocAddOns = new ArrayList<>();

    public SimpleDocProduct(DocumentationSet docSet, String shortName, String displayName, HelpLocation helpLocation) {
        fDocSet = docSet;
        fShortName = shortName;
        fDisplayName = displayName;
        fHelpLocation = helpLocation;
    }

    /** The help location is a '/'-separated path relative to the doc root. */
    public SimpleDocProduct(DocumentationSet docSet, String shortName, String displayName, String helpLocation) {
        this(docSet, shortName, displayName, helpLocation == null ? null : new RelativeHelpLocation(helpLocation));
    }

    public void addAlternateShortNames(Collection<String> names) {
        fAlternateShortNames.addAll(names);
    }

    List<String> getAlternateShortNames() {
        return Collections.unmodifiableList(fAlternateShortNames);
    }

    /** Registers an add-on with this product; an add-on already registered is not added twice. */
    public void addDocAddOn(DocAddOn addOn) {
        if (!fDocAddOns.contains(addOn)) {
            fDocAddOns.add(addOn);
        }
    }

    @Override
    public Collection<DocAddOn> getDocAddOns() {
        return Collections.unmodifiableList(fDocAddOns);
    }

    @Override
    public String getShortName() {
        return fShortName;
    }

    @Override
    public String getDisplayName() {
        return fDisplayName;
    }

    @Override
    public HelpLocation getHelpLocation() {
        return fHelpLocation;
    }

    @Override
    public DocSetItemType getDocSetItemType() {
        return DocSetItemType.PRODUCT;
    }

    @Override
    public <T> T accept(DocSetItemVisitor<T> visitor) {
        return visitor.visitDocProduct(this);
    }

    @Override
    public DocumentationSet getDocSet() {
        return fDocSet;
    }

    @Override
    public DocFacet getFacetType() {
        return DocFacet.PRODUCT;
    }

    @Override
    public String getFacetId() {
        return fShortName;
    }

    @Override
    public String getQueryStringValue() {
        return fShortName;
    }

    @Override
    public void accept(DocumentationFacetVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public Facetable getParent() {
        return null;
    }
}
