/*
 * Builds the search index for one doc set item under a doc root. index() creates six document
 * iterators, including one for the parsed doc pages that uses a shared DOM adapter and popularity
 * boosting. It hands them to a ProductIndexer that writes through an Indexer supplied by the
 * subclass. For English doc sets it then fills the spell check field of the index directory.
 * Subclasses pick the Indexer and may attach to the doc page iterator through
 * afterIteratorCreated. The nested ProductConfig fixes the index directory and the localized file
 * locator for the item's language.
 */
package com.mathworks.help.helpui.search.index;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.FileHelpPathBuilder;
import com.mathworks.helpsearch.analysis.MetaDataIndexDocumentIterator;
import com.mathworks.helpsearch.csh.MapFileIndexDocumentIterator;
import com.mathworks.helpsearch.csh.TopicMapFileIndexDocumentIterator;
import com.mathworks.helpsearch.highlightexpand.HighlightExpandIndexDocumentIterator;
import com.mathworks.helpsearch.index.DocSearchIndexDocumentIterator;
import com.mathworks.helpsearch.index.DocumentationBooster;
import com.mathworks.helpsearch.index.IndexDocumentIterator;
import com.mathworks.helpsearch.index.IndexerConfig;
import com.mathworks.helpsearch.index.LocaleFileLocator;
import com.mathworks.helpsearch.index.LocalizedFileLocator;
import com.mathworks.helpsearch.index.MultiIndexDocumentBuilder;
import com.mathworks.helpsearch.index.ProductIndexer;
import com.mathworks.helpsearch.index.example.ExampleIndexerObserver;
import com.mathworks.helpsearch.index.example.XmlExampleMetadataWriter;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteDocumentIterator;
import com.mathworks.search.Indexer;
import com.mathworks.search.SearchField;
import com.mathworks.search.lucene.FileSystemIndexLocation;
import com.mathworks.search.lucene.LuceneSpellCheckIndexer;
import com.mathworks.search.relevance.Popularity;
import com.mathworks.search.relevance.PopularityFactory;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

abstract class AbstractIndexer {
    private final File fDocRoot;
    private final DocSetItem fDocSetItem;
    /**
     * Passed to DocCenterDomAdapter, where it chooses how pages are parsed.
     */
    private final boolean fWebDoc;

    protected AbstractIndexer(final File i_docRoot,
                              final DocSetItem i_docSetItem,
                              final boolean i_webDoc) {
        fDocRoot = i_docRoot;
        fDocSetItem = i_docSetItem;
        fWebDoc = i_webDoc;
    }

    public void index() throws IOException {
        // The language comes from the item's doc set. It decides both the index directory name and
        // the file locator in ProductConfig.
        final IndexerConfig config = new ProductConfig(fDocRoot, fDocSetItem, fDocSetItem.getDocSet().getLanguage());
        final Indexer indexer = getIndexer(config);
        final Popularity popularity = PopularityFactory.createPopularity(fDocRoot);
        // Documents are boosted using popularity data created from this doc root and the item.
        final MultiIndexDocumentBuilder multiIndexDocumentBuilder =
            new MultiIndexDocumentBuilder(null, new DocumentationBooster(popularity, fDocSetItem), fDocSetItem);
        // A single adapter instance is shared by the doc page iterator and the release note
        // iterator, so both parse HTML the same way.
        final DocCenterDomAdapter domAdapter = new DocCenterDomAdapter(fWebDoc);
        final DocSearchIndexDocumentIterator docSearchIterator = new DocSearchIndexDocumentIterator(config, fDocSetItem, domAdapter, multiIndexDocumentBuilder);
        // The subclass hook runs before the example observer is added, so any observers it
        // registers are attached ahead of that one.
        afterIteratorCreated(docSearchIterator);
        docSearchIterator.addObserver(new ExampleIndexerObserver(new XmlExampleMetadataWriter(fDocRoot, fDocSetItem, fDocSetItem.getDocSet().getLanguage())));

        final MapFileIndexDocumentIterator mapFileIterator = new MapFileIndexDocumentIterator(fDocRoot, fDocSetItem, fDocSetItem.getDocSet().getLanguage());
        final TopicMapFileIndexDocumentIterator topicMapFileIndexDocIterator = new TopicMapFileIndexDocumentIterator(fDocRoot, fDocSetItem, fDocSetItem.getDocSet().getLanguage());
        final ReleaseNoteDocumentIterator releaseNoteDocIterator = new ReleaseNoteDocumentIterator(fDocRoot, fDocSetItem, fDocSetItem.getDocSet().getLanguage(), domAdapter);
        final MetaDataIndexDocumentIterator topMetaDataIndexDocIterator = new MetaDataIndexDocumentIterator();

        final HighlightExpandIndexDocumentIterator highlightExpandIndexDocumentIterator = new HighlightExpandIndexDocumentIterator();

        // The highlight/expand iterator is passed last; getIndexDocumentIterators asserts that
        // position and returns the array in the given order.
        final IndexDocumentIterator[] iterators =
            getIndexDocumentIterators(docSearchIterator, mapFileIterator, 
                                                         topicMapFileIndexDocIterator, 
                                                         releaseNoteDocIterator,
                                                         topMetaDataIndexDocIterator,
                                                         highlightExpandIndexDocumentIterator);

        final ProductIndexer productIndexer = new ProductIndexer(indexer, iterators);
        productIndexer.index();

        // Runs only after productIndexer.index() returns, and opens the index directory named by
        // config.
        populateSpellCheckIndex(config);
    }

    /**
     * Called once per index() with the config whose getIndexDirectory gives this item's index
     * location.
     */
    protected abstract Indexer getIndexer(IndexerConfig i_config) throws IOException;

    /**
     * Receives the doc page iterator before the example observer is added and before indexing
     * starts, so observers added here see its documents.
     */
    protected abstract void afterIteratorCreated(DocSearchIndexDocumentIterator<SearchField> i_iterator);

    // The highlight/expand iterator is expected to run last.
    private IndexDocumentIterator[] getIndexDocumentIterators(final IndexDocumentIterator... i_iterators)
    {
        final int lastIndex = i_iterators.length - 1;
        // The check runs only when the JVM enables assertions; otherwise the array is returned
        // unchanged whatever its last element.
        assert(i_iterators[lastIndex] instanceof HighlightExpandIndexDocumentIterator);
        return i_iterators;
    }

    protected File getDocRoot() {
        return fDocRoot;
    }

    protected DocSetItem getProduct() {
        return fDocSetItem;
    }

    private void populateSpellCheckIndex(final IndexerConfig config) throws IOException {		
		// Only English doc sets get a spell check field, built from the body field of the index;
		// every other language skips this step.
		if (fDocSetItem.getDocSet().getLanguage().equals(DocLanguage.ENGLISH)) {
			final File indexDirectory = config.getIndexDirectory();
			final LuceneSpellCheckIndexer spellCheckIndexer = new LuceneSpellCheckIndexer(new FileSystemIndexLocation(indexDirectory),
																						  DocumentationSearchField.BODY.getFieldName());
			spellCheckIndexer.populateSpellCheckingFieldForIndex();
		}
    }

    /**
     * Index settings for one item. The help path is resolved once, in the constructor, from the
     * doc root and the item's help location.
     */
    private static class ProductConfig implements IndexerConfig {
        private final File fDocRoot;
        private final File fHelpLocation;
        private final DocLanguage fLanguage;

        private ProductConfig(final File i_docRoot, final DocSetItem i_docSetItem, final DocLanguage i_language) {
            fDocRoot = i_docRoot;
            fHelpLocation = i_docSetItem.getHelpLocation().buildHelpPath(fDocRoot, new FileHelpPathBuilder());
            fLanguage = i_language;
        }

        public File getIndexDirectory() {
            return new File(fHelpLocation, getIndexDirectoryName());
        }

        private String getIndexDirectoryName() {
            String dirName = "helpsearch";
            // English or a null language keeps plain "helpsearch". Any other language appends its
            // language and country, so a ja_JP locale gives "helpsearch_ja_JP".
            if (fLanguage != null && fLanguage != DocLanguage.ENGLISH) {
                final Locale locale = fLanguage.getLocale();
                dirName += "_" + locale.getLanguage() + "_" + locale.getCountry();
            }
            return dirName;
        }

        public File getDocRoot() {
            return fDocRoot;
        }

        public LocalizedFileLocator getFileLocator() {
            final LocalizedFileLocator fileLocator;
            // English and a null language return null instead of a locator; every other language
            // gets a locator for its own locale.
            if (fLanguage != null && fLanguage != DocLanguage.ENGLISH) {
                fileLocator = new LocaleFileLocator(fLanguage.getLocale());
            } else {
                fileLocator = null;
            }
            return fileLocator;
        }
    }
}
