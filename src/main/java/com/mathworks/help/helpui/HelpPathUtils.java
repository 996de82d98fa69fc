/*
 * Turns a file location into a URL relative to a root directory, or checks whether a file lies
 * under that root. getRelativeUrlFromPath first calls isFileUnderPath, then canonicalizes the file
 * through getPath, getPathFromFile and getPathStringFromFile, and relativizes the result against
 * the root. Every path step prefers the canonical path and falls back to the absolute path on
 * IOException. An InvalidPathException either becomes null or, in isFileUnderPath, triggers a
 * java.io.File comparison instead. The class is stateless.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.FileUrl;
import com.mathworks.html.RelativeUrl;

import java.io.File;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HelpPathUtils {

    private HelpPathUtils() {
        // utility class
    }

    public static RelativeUrl getRelativeUrlFromPath(FileUrl fileUrl,
            Path path) {
        // Passes an empty parameter map and a null target, so the resulting URL carries only the
        // relative path.
        return getRelativeUrlFromPath(fileUrl, path,
                Collections.<String, List<String>> emptyMap(), null);
    }

    public static RelativeUrl getRelativeUrlFromPath(FileUrl fileUrl,
            Path path, Map<String, List<String>> params, String target) {
        // The file is compared in canonical form but the root is used as given, so the root must
        // already be canonical and absolute for a match.
        if (isFileUnderPath(fileUrl.getFile(), path)) {
            final File resolvedFile = fileUrl.getFile();
            final Path resolvedPath = getPath(resolvedFile);
            if (resolvedPath != null) {
                // For example, root /doc/help and file /doc/help/matlab/ref.html give
                // "matlab/ref.html".
                final Path relativePath = path.relativize(resolvedPath);
                return new RelativeUrl(relativePath.toString(), params, target);
            }
        }
        // Reached when the file is outside the root or its path string cannot become a Path.
        return null;
    }

    public static Path getPath(File file) {
        try {
            return getPathFromFile(file);
        } catch (InvalidPathException e) {
            return null;
        }
    }

    public static Path getPathFromFile(File file) throws InvalidPathException {
        return Paths.get(getPathStringFromFile(file));
    }

    public static String getPathStringFromFile(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static boolean isFileUnderPath(final File file, final Path path) {
        if (path == null) {
            return false;
        }
        try {
            // Path.startsWith compares whole name elements, so /doc/helpx is not under /doc/help,
            // while the root itself counts as under itself.
            return getPathFromFile(file).startsWith(path);
        } catch (InvalidPathException e) {
            // Fall back on the java.io.File API, canonical first, absolute if that fails
            File helpResourceDir = path.toFile();
            try {
                File canonicalPath = file.getCanonicalFile();
                helpResourceDir = helpResourceDir.getCanonicalFile();
                return isChildFile(helpResourceDir, canonicalPath);
            } catch (IOException ioe) {
                File absolutePath = file.getAbsoluteFile();
                return isChildFile(helpResourceDir.getAbsoluteFile(),
                        absolutePath);
            }
        }
    }

    private static boolean isChildFile(File parentFile, File file) {
        if (parentFile == null || file == null) {
            return false;
        }

        // Walks from the file up through its ancestors; File.equals compares path strings, so both
        // sides must be in the same canonical or absolute form.
        for (; file != null; file = file.getParentFile()) {
            if (file.equals(parentFile)) {
                return true;
            }
        }

        return false;
    }
}
