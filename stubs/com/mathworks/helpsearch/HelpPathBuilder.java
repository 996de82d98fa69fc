// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import java.io.File;
import java.util.List;

/** Builds paths of type T (files, URLs, strings) from a base, a help location and path parts. */
public abstract class HelpPathBuilder<T> {

    /** The location's path under base, or null when the location has no path under it. */
    protected abstract T createBasePath(T base, HelpLocation helpLocation);

    protected abstract T appendPathParts(T base, List<String> parts);

    /** The location's folder under the base directory, or null when it has no path. */
    protected File getHelpLocationFile(File base, HelpLocation helpLocation) {
        final List<String> parts = getRelativePathParts(helpLocation);
        if (parts == null) {
            return null;
        }
        File file = base;
        for (String part : parts) {
            file = new File(file, part);
        }
        return file;
    }

    /** The location's '/'-separated parts, or null when it has no path under the doc root. */
    protected List<String> getRelativePathParts(HelpLocation helpLocation) {
        return helpLocation.getRelativePathParts();
    }
}
