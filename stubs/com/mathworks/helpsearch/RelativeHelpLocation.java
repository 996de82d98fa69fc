// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A help location given as a '/'-separated path relative to the doc root, e.g. "a/b". */
public class RelativeHelpLocation extends HelpLocation {
    private final String fRelativePath;

    public RelativeHelpLocation(String relativePath) {
        fRelativePath = relativePath;
    }

    @Override
    protected List<String> getRelativePathParts() {
        final List<String> parts = new ArrayList<>();
        for (String part : fRelativePath.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return Collections.unmodifiableList(parts);
    }
}
