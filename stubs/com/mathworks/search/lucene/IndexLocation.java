// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search.lucene;

import java.io.IOException;
import org.apache.lucene.store.Directory;

/** Where a Lucene index lives. */
public interface IndexLocation {
    Directory getDirectory() throws IOException;

    /** Whether an index has been written there; asking creates nothing. */
    boolean indexExists() throws IOException;
}
