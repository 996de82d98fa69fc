// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search.relevance;

import java.io.File;
import java.io.IOException;

public final class PopularityFactory {
    private PopularityFactory() {
    }

    /** The doc root's page popularity; no popularity data is read, so it is empty. */
    public static Popularity createPopularity(File docRoot) throws IOException {
        return new Popularity();
    }
}
