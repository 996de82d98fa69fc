// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocSetItemType;
import java.io.File;
import java.util.Collection;
import java.util.Map;

/** Where a doc set's search indexes are. */
public interface SearchConfig {
    Collection<File> getIndexDirectories();

    Map<DocSetItemType, Collection<DocSetItem>> getDocSetItemsMissingIndexes();

    File getPrimarySynonymDirectory();
}
