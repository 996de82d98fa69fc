// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import java.util.List;

/**
 * Builds '/'-joined path strings. Empty parts are skipped, so building against an empty base keeps
 * the result relative ("" and location "a/b" give "a/b").
 */
public class UrlStringHelpPathBuilder extends HelpPathBuilder<String> {

    @Override
    protected String createBasePath(String base, HelpLocation helpLocation) {
        final List<String> parts = getRelativePathParts(helpLocation);
        return parts == null ? null : appendPathParts(base, parts);
    }

    @Override
    protected String appendPathParts(String base, List<String> parts) {
        final StringBuilder path = new StringBuilder(base);
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (path.length() > 0 && path.charAt(path.length() - 1) != '/') {
                path.append('/');
            }
            path.append(part);
        }
        return path.toString();
    }
}
