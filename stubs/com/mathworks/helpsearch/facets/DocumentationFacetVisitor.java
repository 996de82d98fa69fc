// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.facets;

import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.ResultCategory;

/** Visits the kinds of facet. */
public interface DocumentationFacetVisitor {
    void visit(ResultCategory category);

    void visit(FacetableDocSetItem docSetItem);

    void visit(InformationType informationType);
}
