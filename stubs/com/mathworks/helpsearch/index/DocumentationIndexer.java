// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.analysis.MetaDataIndexDocumentIterator;
import com.mathworks.helpsearch.csh.MapFileIndexDocumentIterator;
import com.mathworks.helpsearch.csh.TopicMapFileIndexDocumentIterator;
import com.mathworks.helpsearch.highlightexpand.HighlightExpandIndexDocumentIterator;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteDocumentIterator;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchField;
import com.mathworks.search.lucene.FileSystemIndexLocation;
import com.mathworks.search.lucene.LuceneSpellCheckIndexer;
import com.mathworks.search.relevance.PopularityFactory;
import com.mathworks.search.relevance.Popularity;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Indexes every product of a doc set in one pass into the single index of
 * config.getIndexDirectory(): the same iterators a product index gets, all handed to one
 * ProductIndexer, in the config's language, then (English) the spell-check data.
 */
public class DocumentationIndexer {
    private final IndexerConfig fConfig;
    private final DocumentationSet fDocSet;
    private final HtmlToDomAdapter fDomAdapter;

    /** The observer is not used: this project's one caller passes null. */
    public DocumentationIndexer(IndexerConfig config, DocumentationSet docSet,
                                IndexerObserver<SearchField> observer, HtmlToDomAdapter domAdapter) {
        fConfig = config;
        fDocSet = docSet;
        fDomAdapter = domAdapter;
    }

    /** False when the doc set has no product with a help location, so nothing was indexed. */
    public boolean index() throws IOException, SearchException {
        final File docRoot = fConfig.getDocRoot();
        final LocalizedFileLocator locator = fConfig.getFileLocator();
        final DocLanguage language = locator instanceof LocaleFileLocator
            ? HelpBrowserUtils.getDocLanguageForLocale(((LocaleFileLocator) locator).getLocale()) : DocLanguage.ENGLISH;
        final Popularity popularity = PopularityFactory.createPopularity(docRoot);
        final List<IndexDocumentIterator> iterators = new ArrayList<>();
        for (DocProduct product : fDocSet.getAllProducts()) {
            if (product.getHelpLocation() == null) {
                continue;
            }
            iterators.add(new DocSearchIndexDocumentIterator<SearchField>(fConfig, product, fDomAdapter,
                new MultiIndexDocumentBuilder(null, new DocumentationBooster(popularity, product), product)));
            iterators.add(new MapFileIndexDocumentIterator(docRoot, product, language));
            iterators.add(new TopicMapFileIndexDocumentIterator(docRoot, product, language));
            iterators.add(new ReleaseNoteDocumentIterator(docRoot, product, language, fDomAdapter));
        }
        if (iterators.isEmpty()) {
            return false;
        }
        iterators.add(new MetaDataIndexDocumentIterator());
        iterators.add(new HighlightExpandIndexDocumentIterator());
        new ProductIndexer(IndexUtils.createDocCenterIndexer(language, fConfig, true),
                           iterators.toArray(new IndexDocumentIterator[0])).index();
        if (language == DocLanguage.ENGLISH) {
            new LuceneSpellCheckIndexer(new FileSystemIndexLocation(fConfig.getIndexDirectory()),
                                        DocumentationSearchField.BODY.getFieldName()).populateSpellCheckingFieldForIndex();
        }
        return true;
    }
}
