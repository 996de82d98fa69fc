// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.search.lucene.LuceneSpellCheckIndexer;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.MultiReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.spell.DirectSpellChecker;
import org.apache.lucene.search.spell.SuggestMode;
import org.apache.lucene.search.spell.SuggestWord;
import org.apache.lucene.store.FSDirectory;

/**
 * Searches a set of Lucene index folders as one. The index opens on first use (or openIndex)
 * and stays open until closeIndex. A stemming engine queries the stemmed copies of text fields.
 */
public class SearchEngine {
    private final Collection<File> fIndexDirectories;
    private final Analyzer fAnalyzer;
    private final boolean fStemming;
    private IndexReader fReader;
    private IndexSearcher fSearcher;

    public SearchEngine(Collection<File> indexDirectories, Analyzer analyzer, boolean stemming) {
        fIndexDirectories = new ArrayList<>(indexDirectories);
        fAnalyzer = analyzer;
        fStemming = stemming;
    }

    public synchronized void openIndex() throws SearchIndexException {
        if (fReader != null) {
            return;
        }
        final List<IndexReader> readers = new ArrayList<>();
        try {
            for (File dir : fIndexDirectories) {
                if (dir.isDirectory() && DirectoryReader.indexExists(FSDirectory.open(dir.toPath()))) {
                    readers.add(DirectoryReader.open(FSDirectory.open(dir.toPath())));
                }
            }
            if (readers.isEmpty()) {
                throw new SearchIndexException("No search index in " + fIndexDirectories);
            }
            fReader = new MultiReader(readers.toArray(new IndexReader[0]), true);
            fSearcher = new IndexSearcher(fReader);
        } catch (SearchIndexException e) {
            throw e;
        } catch (IOException e) {
            throw new SearchIndexException("Cannot open search index " + fIndexDirectories, e);
        }
    }

    public synchronized void closeIndex() throws IOException {
        if (fReader != null) {
            fReader.close();
            fReader = null;
            fSearcher = null;
        }
    }

    /** The searcher over all index folders, opening them if needed. */
    public synchronized IndexSearcher getIndexSearcher() throws SearchIndexException {
        openIndex();
        return fSearcher;
    }

    public Analyzer getAnalyzer() {
        return fAnalyzer;
    }

    /** The field to query for a text field: its stemmed copy when this engine stems. */
    public String getQueryFieldName(SearchField field) {
        return fStemming ? field.getFieldName() + DocumentationSearchField.STEMMED_SUFFIX : field.getFieldName();
    }

    /**
     * Indexed words of the field close to the text, best first, at most max of them, from the
     * spell-check words that LuceneSpellCheckIndexer added to the index (none: no suggestions).
     */
    public List<String> spellCheck(String text, int max, SearchField field) throws SearchException {
        final List<String> suggestions = new ArrayList<>();
        try {
            final DirectSpellChecker checker = new DirectSpellChecker();
            for (SuggestWord word : checker.suggestSimilar(new Term(field.getFieldName() + LuceneSpellCheckIndexer.SPELL_SUFFIX, text), max,
                    getIndexSearcher().getIndexReader(), SuggestMode.SUGGEST_WHEN_NOT_IN_INDEX)) {
                suggestions.add(word.string);
            }
        } catch (IOException e) {
            throw new SearchException(e);
        }
        return suggestions;
    }
}
