package com.mathworks.help.helpui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Comparator;

/**
 * Comparator that first sorts paths by length (longest first), and if equal length, sorts by
 * path content.
 *
 */
public class DocPathComparator implements Comparator<Path> {

    /**
     * Canonical paths are compared, longest first, with equal lengths ordered lexicographically;
     * for example /a/bc sorts before /a/b. Distinct paths with the same canonical form compare as
     * 0.
     */
    @Override
    public int compare(Path p1, Path p2) {
        String s1 = getPathStringFromFile(p1.toFile());
        String s2 = getPathStringFromFile(p2.toFile());

        int len1 = s1.length();
        int len2 = s2.length();

        return len1 > len2 ? -1 : (len1 < len2 ? 1 : s1.compareTo(s2));
    }

    /**
     * When canonicalization throws, the absolute path is used instead.
     */
    private static String getPathStringFromFile(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
