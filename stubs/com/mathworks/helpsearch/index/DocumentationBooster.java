// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.search.relevance.Popularity;

/** Relevance boosts of one doc set item's pages from page popularity; the sample has none, so it adds nothing. */
public class DocumentationBooster {
    public DocumentationBooster(Popularity popularity, DocSetItem docSetItem) {
    }
}
