// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import com.mathworks.helpsearch.FileHelpPathBuilder;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteDocumentIterator;
import com.mathworks.search.IndexDocument;
import com.mathworks.search.SearchField;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Walks the HTML pages under a doc set item's help-location folder, in path order, parses each
 * into a DOM and makes its index documents, telling the observers about every page. Skipped:
 * anything under a helpsearch* folder, localized variants (x_ll_CC.html; with a file locator the
 * variant is read in place of x.html) and release_notes.html, which is indexed as release notes.
 */
public class DocSearchIndexDocumentIterator<T extends SearchField> implements IndexDocumentIterator {
    private static final Pattern LOCALIZED_PAGE = Pattern.compile(".*_[a-z]{2}_[A-Z]{2}\\.[^.]*");

    private final IndexerConfig fConfig;
    private final DocSetItem fDocSetItem;
    private final HtmlToDomAdapter fDomAdapter;
    private final MultiIndexDocumentBuilder fBuilder;
    private final List<IndexerObserver<T>> fObservers = new ArrayList<>();

    public DocSearchIndexDocumentIterator(IndexerConfig config, DocSetItem docSetItem,
                                          HtmlToDomAdapter domAdapter, MultiIndexDocumentBuilder builder) {
        fConfig = config;
        fDocSetItem = docSetItem;
        fDomAdapter = domAdapter;
        fBuilder = builder;
    }

    public void addObserver(IndexerObserver<T> observer) {
        fObservers.add(observer);
    }

    /** Pages are read as the documents are taken; a read failure comes as UncheckedIOException. */
    @Override
    public Iterator<IndexDocument<? extends SearchField>> iterator() {
        final File folder = fDocSetItem.getHelpLocation().buildHelpPath(fConfig.getDocRoot(), new FileHelpPathBuilder());
        final List<Path> pages = findPages(folder.toPath());
        return new Iterator<IndexDocument<? extends SearchField>>() {
            private final Deque<IndexDocument<T>> fPending = new ArrayDeque<>();
            private int fNext = -1;
            private boolean fFinished;

            @Override
            public boolean hasNext() {
                if (fNext < 0) {
                    fNext = 0;
                    fObservers.forEach(IndexerObserver::indexingStarted);
                }
                while (fPending.isEmpty() && fNext < pages.size()) {
                    fPending.addAll(indexPage(folder.toPath(), pages.get(fNext++)));
                }
                if (fPending.isEmpty() && !fFinished) {
                    fFinished = true;
                    fObservers.forEach(IndexerObserver::indexingFinished);
                }
                return !fPending.isEmpty();
            }

            @Override
            public IndexDocument<? extends SearchField> next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return fPending.poll();
            }
        };
    }

    private static List<Path> findPages(Path folder) {
        try (Stream<Path> paths = Files.walk(folder)) {
            return paths.filter(path -> Files.isRegularFile(path) && isPage(folder.relativize(path)))
                        .sorted().collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean isPage(Path relativePath) {
        for (Path part : relativePath) {
            if (part.toString().startsWith("helpsearch")) {
                return false;
            }
        }
        final String name = relativePath.getFileName().toString();
        return (name.endsWith(".html") || name.endsWith(".htm")) && !name.equals(ReleaseNoteDocumentIterator.FILE_NAME)
            && !LOCALIZED_PAGE.matcher(name).matches();
    }

    private List<IndexDocument<T>> indexPage(Path folder, Path page) {
        final LocalizedFileLocator locator = fConfig.getFileLocator();
        final File file = locator == null ? page.toFile() : locator.findLocalizedFile(page.toFile());
        final DocumentationDocument document =
            new DocumentationDocument(folder.relativize(page).toString().replace(File.separatorChar, '/'));
        final DocumentTracker<T> tracker = new DocumentTracker<>(document);
        fObservers.forEach(observer -> observer.startDocument(tracker));
        try (InputStream in = new FileInputStream(file)) {
            document.setDom(fDomAdapter.parseDocument(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fObservers.forEach(observer -> observer.parsedDocument(tracker));
        final List<IndexDocument<T>> indexDocuments = fBuilder.createIndexDocuments(document);
        tracker.addIndexDocuments(indexDocuments);
        if (!indexDocuments.isEmpty()) {
            fObservers.forEach(observer -> observer.createdIndexDocument(tracker));
        }
        fObservers.forEach(observer -> observer.endDocument(tracker));
        return indexDocuments;
    }
}
