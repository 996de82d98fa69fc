/*
 * Supplies test copies of the sample doc set. copy makes a new temporary copy on every call, so a
 * test may change its files. indexed builds the search index once per JVM, first for each product
 * and then the merge, and caches that copy for every caller. Tests that use indexed share the same
 * folder and must leave it unchanged.
 */
package com.mathworks.help.helpui;

import com.mathworks.help.helpui.search.index.DocCenterIndexMergeTool;
import com.mathworks.help.helpui.search.index.DocCenterProductIndexer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Test data: a copy of the sample doc set in stubs/sample-docset, and once per test run a copy
 * whose search index the project's own tools have built (each product, then the merge).
 */
public final class SampleDocSet {
    /**
     * The shared indexed copy; it stays null until the first call to indexed, which is
     * synchronized.
     */
    private static File sIndexed;

    private SampleDocSet() {
    }

    public static File copy() {
        try {
            // A relative path, resolved against the working directory, so tests must run from the
            // project root.
            final Path source = new File("stubs/sample-docset").getAbsoluteFile().toPath();
            final Path target = Files.createTempDirectory("sample-docset");
            // Files.walk gives each directory before its contents, so each folder exists before
            // its files are copied. The walk starts with the source root itself, which maps to
            // target; createTempDirectory has already made target, so REPLACE_EXISTING is needed.
            try (Stream<Path> paths = Files.walk(source)) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    Files.copy(path, target.resolve(source.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return target.toFile();
        } catch (IOException e) {
            // Rethrown unchecked so callers need no throws clause, even inside lambdas.
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized File indexed() throws IOException {
        if (sIndexed == null) {
            final File docSet = copy();
            // Each product is indexed into its own folder first, because the merge reads those
            // folders.
            for (String product : new String[] {"alpha", "beta"}) {
                DocCenterProductIndexer.main(new String[] {"docroot=" + docSet, "helploc=" + product});
            }
            new DocCenterIndexMergeTool(docSet).doMerge();
            sIndexed = docSet;
        }
        return sIndexed;
    }
}
