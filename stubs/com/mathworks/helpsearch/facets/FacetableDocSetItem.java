// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.facets;

import com.mathworks.helpsearch.product.DocSetItem;

/** A doc set item that is also a facet. */
public interface FacetableDocSetItem extends DocSetItem, Facetable {
}
