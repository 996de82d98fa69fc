/*
 * Locates, from a starting directory, the doc root directory, a product home page (index.html) and
 * the documentation-center.html page, all once at construction. Each search first tries a direct
 * path and otherwise walks up the parent directories for the named file; when nothing is found the
 * direct candidate URL is returned as is, so a returned page URL need not point to an existing
 * file.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.FileUrl;

import java.io.File;
import java.util.Locale;

class FileDocRootFinder implements DocRootFinder<FileUrl> {
    private static final String PRODUCT_HOME_PAGE_FILENAME = "index.html";
    private static final String DOC_CENTER_HOME_PAGE_FILENAME = "documentation-center.html";
    private final DocRoot<FileUrl> fDocRoot;
    private final FileUrl fHomePage;
    private final FileUrl fDocCenterHomePage;

    FileDocRootFinder(final File baseUrlAsFile, final Locale locale, final String pathFromDocRoot) {
        final File docRootDir = findDocRootDir(baseUrlAsFile);
        fDocRoot = new FileDocRoot(new FileUrl(docRootDir), locale);
        fHomePage = findHomePage(baseUrlAsFile, pathFromDocRoot);
        fDocCenterHomePage = findDocCenterHomePage(docRootDir);
    }

    public DocRoot<FileUrl> getDocRoot() {
        return fDocRoot;
    }

    public FileUrl getHomePage() {
        return fHomePage;
    }

    public FileUrl getDocCenterHomePage() {
        return fDocCenterHomePage;
    }

    /**
     * Order matters: index.html directly in baseDir wins, then documentation-center.html in its
     * parent; only then are ancestors searched, first for index.html and then for
     * documentation-center.html.
     */
    private File findDocRootDir(final File baseDir) {
        if (new File(baseDir, PRODUCT_HOME_PAGE_FILENAME).exists()) {
            return baseDir;
        } else if (new File(baseDir.getParentFile(), DOC_CENTER_HOME_PAGE_FILENAME).exists()) {
            return baseDir.getParentFile();
        } else {
            return findDocRootDir(baseDir, PRODUCT_HOME_PAGE_FILENAME, DOC_CENTER_HOME_PAGE_FILENAME);
        }
    }

    /**
     * Example: with baseDir /d/x/y and only /d/x/index.html present, the tree walk returns that
     * file and the root becomes /d/x. Returns null when neither name is found in any ancestor.
     */
    private static File findDocRootDir(final File baseDir, final String... idxFilenames) {
        for (final String filename : idxFilenames) {
            final File indexFile = findFile(baseDir, (String) null, filename).getFile();
            // findFile returns the starting directory itself when the walk finds nothing, so a
            // directory here means no match for this name.
            if (!indexFile.isDirectory()) {
                return indexFile.getParentFile();
            }
        }
        return null;
    }

    private static FileUrl findHomePage(final File baseUrlDir, final String pathFromBaseUrl) {
        return findFile(baseUrlDir, pathFromBaseUrl, PRODUCT_HOME_PAGE_FILENAME);
    }

    private static FileUrl findDocCenterHomePage(final File docRootDir) {
        // The direct candidate is documentation-center.html inside the doc root, which is also
        // returned when no ancestor holds that file.
        final FileUrl fileUrl = new FileUrl(docRootDir).toUrlBuilder().append(DOC_CENTER_HOME_PAGE_FILENAME).toUrl();
        return findFile(docRootDir, fileUrl, DOC_CENTER_HOME_PAGE_FILENAME);
    }

    private static FileUrl findFile(final File baseUrlDir, final String pathFromBaseUrl, final String targetFilename) {
        final File searchDir;
        if ((pathFromBaseUrl == null) || pathFromBaseUrl.isEmpty()) {
            searchDir = baseUrlDir;
        } else{
            // A non-empty path is resolved against baseUrlDir; an absolute path stands on its own.
            searchDir = baseUrlDir.toPath().resolve(pathFromBaseUrl).toFile();
        }
        final FileUrl searchDirUrl = new FileUrl(searchDir);
        return findFile(baseUrlDir, searchDirUrl, targetFilename);
    }

    private static FileUrl findFile(final File baseUrlDir, final FileUrl searchDirUrl, final String targetFilename) {
        // A direct hit must be a regular file; a directory at this path falls through to the
        // ancestor walk.
        if (searchDirUrl.getFile().isFile()) {
            return searchDirUrl;
        } else {
            // The walk starts from baseUrlDir, not from the resolved search directory.
            final File targetFile = findFileInTree(baseUrlDir, targetFilename);
            if (targetFile != null) {
                return new FileUrl(targetFile);
            } else {
                return searchDirUrl;
            }
        }
    }

    private static File findFileInTree(final File startingDirectory, final String targetFilename) {
        File currentDirectory = startingDirectory;
        while (currentDirectory != null) {
            // Directories that do not exist are skipped but their parents are still checked, up to
            // the file system root.
            if (currentDirectory.exists()) {
                final File targetFile = new File(currentDirectory, targetFilename);
                if (targetFile.exists()) {
                    return targetFile;
                }
            }
            currentDirectory = currentDirectory.getParentFile();
        }
        return null;
    }
}
