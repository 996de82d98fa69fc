// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import java.io.File;

/** Where an indexer reads pages from and writes its index to. */
public interface IndexerConfig {
    /** The folder the index is written to. */
    File getIndexDirectory();

    /** The doc root that the doc set items' help locations are relative to. */
    File getDocRoot();

    /** Finds localized page variants; null indexes the plain pages. */
    LocalizedFileLocator getFileLocator();
}
