// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.DocumentationFacetVisitor;
import com.mathworks.helpsearch.facets.Facetable;

/**
 * The kind of a reference page. The index string is what a page carries in
 * {@code <meta name="infotype" content="...">} and what the index stores in its type field.
 */
public enum InformationType implements Facetable {
    FUNCTIONS("function", "functions"),
    BLOCKS("block", "blocks"),
    SYSTEM_OBJECTS("sysobj", "sysobj"),
    CATEGORY_PAGE("category", "category");

    private final String fIndexString;
    private final String fFacetId;

    InformationType(String indexString, String facetId) {
        fIndexString = indexString;
        fFacetId = facetId;
    }

    public String getIndexString() {
        return fIndexString;
    }

    /** The type whose index string is given, or null when there is none. */
    public static InformationType fromIndexString(String indexString) {
        for (InformationType type : values()) {
            if (type.fIndexString.equals(indexString)) {
                return type;
            }
        }
        return null;
    }

    /** The resource-bundle key of the type's label. */
    public String getLabelKey() {
        return "helpbrowser.infotype." + fFacetId;
    }

    @Override
    public DocFacet getFacetType() {
        return DocFacet.TYPE;
    }

    @Override
    public String getFacetId() {
        return fFacetId;
    }

    @Override
    public String getQueryStringValue() {
        return fFacetId;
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
