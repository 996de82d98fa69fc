/*
 * Runs AbstractIndexer's indexing pass with an Indexer whose methods do nothing, so documents are
 * never stored. They still pass through the observers attached to the doc page iterator and the
 * other steps of index(). The static crawl methods resolve the doc set item, either from a help
 * location string through a HelpLocationRegistry or directly. They then run index() with the one
 * given observer and turn an IOException into an UncheckedIOException.
 */
package com.mathworks.help.helpui.search.index;

import com.mathworks.help.helpui.DocConfig;
import com.mathworks.helpsearch.index.DocSearchIndexDocumentIterator;
import com.mathworks.helpsearch.index.IndexerConfig;
import com.mathworks.helpsearch.index.IndexerObserver;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.HelpLocationRegistry;
import com.mathworks.html.Url;
import com.mathworks.search.IndexDocument;
import com.mathworks.search.Indexer;
import com.mathworks.search.SearchField;
import com.mathworks.search.SearchIndexException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DocCenterProductCrawler extends AbstractIndexer {
    /**
     * Each entry is added to the doc page iterator in afterIteratorCreated, in list order.
     */
    private final Collection<IndexerObserver> fObservers = new ArrayList<IndexerObserver>();

    public static void crawl(final String i_docRoot,
                             final DocConfig<? extends Url> i_docConfig,
                             final String i_helpLocation,
                             final boolean i_webDoc,
                             final IndexerObserver<SearchField> i_observer) {
        final File docRoot = new File(i_docRoot);
        final DocumentationSet docSet = i_docConfig.getDocumentationSet();
        final HelpLocationRegistry registry = new HelpLocationRegistry(docSet);
        // The registry is built from the whole doc set so the help location string can be matched
        // to its item.
        final DocSetItem docSetItem = registry.getItemByHelpLocation(i_helpLocation);
        crawl(docRoot, i_docConfig, docSetItem, i_webDoc, i_observer);
    }

    public static void crawl(final File i_docRoot,
                             final DocConfig<? extends Url> i_docConfig,
                             final DocSetItem i_docSetItem,
                             final boolean i_webDoc,
                             final IndexerObserver<SearchField> i_observer) {
        try {
        	// The single observer becomes a one-element list to fit the constructor's collection
        	// parameter.
        	final List<IndexerObserver<SearchField>> observers = Arrays.asList(i_observer);
            new DocCenterProductCrawler(i_docRoot, i_docSetItem, i_webDoc, observers).index();
        }
        catch (IOException e) {
            // The IOException is rethrown unchecked, so callers of crawl need not declare it; it
            // stays available as the cause.
            throw new UncheckedIOException(e);
        }
    }

    public DocCenterProductCrawler(final File i_docRoot,
                                   final DocSetItem i_docSetItem,
                                   final boolean i_webDoc,
                                   final Collection<IndexerObserver<SearchField>> i_observers) {
        super(i_docRoot, i_docSetItem, i_webDoc);
        fObservers.addAll(i_observers);
    }

    protected Indexer getIndexer(final IndexerConfig i_config) throws IOException {
        // Each call returns a new no-op indexer, and the config is ignored.
        return new MockIndexer();
    }

    protected void afterIteratorCreated(final DocSearchIndexDocumentIterator<SearchField> i_iterator) {
        // The observers were copied into fObservers at construction, so later changes to the
        // caller's collection do not affect this pass.
        for (final IndexerObserver observer : fObservers) {
            i_iterator.addObserver(observer);
        }
    }

    /**
     * openIndex, addDocument and closeIndex have empty bodies and never throw, so every document
     * handed to this indexer is dropped.
     */
    private static class MockIndexer implements Indexer {
        public void openIndex() throws SearchIndexException {
        }

        public void addDocument(final IndexDocument<? extends SearchField> i_doc) throws IOException {
        }

        public void closeIndex() throws IOException {
        }
    }
}
