// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import java.util.Arrays;
import java.util.List;

/** A location of a doc set item's help, relative to the doc root. */
public abstract class HelpLocation {

    /**
     * The builder starts at this location's path under base, then appends the parts. A location
     * with no path under the base (the builder's base path is null) gives null.
     */
    public <T> T buildHelpPath(T base, HelpPathBuilder<T> builder, String... parts) {
        final T basePath = builder.createBasePath(base, this);
        if (basePath == null || parts.length == 0) {
            return basePath;
        }
        return builder.appendPathParts(basePath, Arrays.asList(parts));
    }

    /** The '/'-separated parts of the location under the doc root, or null when it has none. */
    protected abstract List<String> getRelativePathParts();
}
