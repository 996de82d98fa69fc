// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.DocumentationFacetVisitor;
import com.mathworks.helpsearch.facets.Facetable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A node of a product's category tree. Its facet id is the '/'-joined label path from the root,
 * lower-cased with spaces as '_', e.g. "mathematics/arithmetic".
 */
public class ResultCategory implements Facetable {
    private final String fLabel;
    private final String fRelativePath;
    private final ResultCategory fParent;

    public ResultCategory(String label, String relativePath, ResultCategory parent) {
        fLabel = label;
        fRelativePath = relativePath;
        fParent = parent;
    }

    public String getLabel() {
        return fLabel;
    }

    public String getRelativePath() {
        return fRelativePath;
    }

    /** This node and its ancestors, the root first and this node last. */
    public List<ResultCategory> getNodesRootFirst() {
        final List<ResultCategory> nodes = new ArrayList<>();
        for (ResultCategory node = this; node != null; node = node.fParent) {
            nodes.add(node);
        }
        Collections.reverse(nodes);
        return nodes;
    }

    @Override
    public DocFacet getFacetType() {
        return DocFacet.CATEGORY;
    }

    @Override
    public String getFacetId() {
        final String id = fLabel.toLowerCase(Locale.ENGLISH).replace(' ', '_');
        return fParent == null ? id : fParent.getFacetId() + "/" + id;
    }

    @Override
    public String getQueryStringValue() {
        return getFacetId();
    }

    @Override
    public void accept(DocumentationFacetVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public ResultCategory getParent() {
        return fParent;
    }
}
