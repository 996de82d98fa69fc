// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.HelpLocation;

/**
 * An add-on that supports a parent product. The parent learns of it when it is added to a doc set
 * builder, or through {@link SimpleDocProduct#addDocAddOn}.
 */
public class DocSupportPackage implements DocAddOn {
    private final DocumentationSet fDocSet;
    private final String fShortName;
    private final String fDisplayName;
    private final HelpLocation fHelpLocation;
    private final DocProduct fParentProduct;

    /** The legal name is not used by this project's callers. */
    public DocSupportPackage(DocumentationSet docSet, String shortName, String displayName, String legalName,
                             HelpLocation helpLocation, DocProduct parentProduct) {
        fDocSet = docSet;
        fShortName = shortName;
        fDisplayName = displayName;
        fHelpLocation = helpLocation;
        fParentProduct = parentProduct;
    }

    DocProduct getParentProduct() {
        return fParentProduct;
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
        return DocSetItemType.ADD_ON;
    }

    @Override
    public <T> T accept(DocSetItemVisitor<T> visitor) {
        return visitor.visitDocAddOn(this);
    }

    @Override
    public DocumentationSet getDocSet() {
        return fDocSet;
    }
}
