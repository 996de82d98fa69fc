// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.facets.FacetableDocSetItem;

import java.util.Collection;

/** A product of a doc set; as a facet its id is its short name. */
public interface DocProduct extends FacetableDocSetItem {
    Collection<DocAddOn> getDocAddOns();
}
