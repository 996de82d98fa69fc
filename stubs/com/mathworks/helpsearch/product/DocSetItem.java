// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.HelpLocation;

/** A product, add-on or custom toolbox of a doc set. */
public interface DocSetItem {
    String getShortName();

    String getDisplayName();

    /** Where the item's help lives under the doc root; may be null. */
    HelpLocation getHelpLocation();

    DocSetItemType getDocSetItemType();

    <T> T accept(DocSetItemVisitor<T> visitor);

    DocumentationSet getDocSet();
}
