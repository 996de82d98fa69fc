// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.search.IndexDocument;
import com.mathworks.search.Indexer;
import com.mathworks.search.SearchField;
import com.mathworks.search.SearchIndexException;
import java.io.File;
import java.io.IOException;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.FSDirectory;

public final class IndexUtils {
    private IndexUtils() {
    }

    /**
     * An indexer writing the Lucene index in config.getIndexDirectory() with the language's
     * analyzer; create replaces an index already there, otherwise documents are added to it.
     */
    public static Indexer createDocCenterIndexer(DocLanguage language, IndexerConfig config, boolean create) throws IOException {
        return new LuceneIndexer(config.getIndexDirectory(), DocumentationSearchField.createAnalyzer(language), create);
    }

    private static class LuceneIndexer implements Indexer {
        private final File fDirectory;
        private final Analyzer fAnalyzer;
        private final boolean fCreate;
        private IndexWriter fWriter;

        LuceneIndexer(File directory, Analyzer analyzer, boolean create) {
            fDirectory = directory;
            fAnalyzer = analyzer;
            fCreate = create;
        }

        @Override
        public void openIndex() throws SearchIndexException {
            final IndexWriterConfig writerConfig = new IndexWriterConfig(fAnalyzer)
                .setOpenMode(fCreate ? IndexWriterConfig.OpenMode.CREATE : IndexWriterConfig.OpenMode.CREATE_OR_APPEND);
            try {
                fWriter = new IndexWriter(FSDirectory.open(fDirectory.toPath()), writerConfig);
            } catch (IOException e) {
                throw new SearchIndexException("Cannot open index " + fDirectory, e);
            }
        }

        @Override
        public void addDocument(IndexDocument<? extends SearchField> document) throws IOException {
            fWriter.addDocument(document.getLuceneDocument());
        }

        @Override
        public void closeIndex() throws IOException {
            if (fWriter != null) {
                final IndexWriter writer = fWriter;
                fWriter = null;
                writer.close();
                writer.getDirectory().close();
            }
        }
    }
}
