// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search.lucene;

import java.io.IOException;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.MultiTerms;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.store.Directory;
import org.apache.lucene.util.BytesRef;

/**
 * Adds the spell-check words of an index to that same index, so they survive a merge: one
 * document of doctype {@value #SPELL_CHECK_DOC} whose field {@code <field>.spell} holds every
 * all-letter word of the field. SearchEngine.spellCheck suggests from it.
 */
public class LuceneSpellCheckIndexer {
    public static final String SPELL_CHECK_DOC = "spellcheck";
    public static final String SPELL_SUFFIX = ".spell";
    private static final String DOCTYPE = "doctype";

    private final IndexLocation fLocation;
    private final String fFieldName;

    public LuceneSpellCheckIndexer(IndexLocation location, String fieldName) throws IOException {
        fLocation = location;
        fFieldName = fieldName;
    }

    public void populateSpellCheckingFieldForIndex() throws IOException {
        if (!fLocation.indexExists()) {
            return; // no index written (e.g. a crawl), so no words to add
        }
        try (Directory directory = fLocation.getDirectory()) {
            final Document words = new Document();
            words.add(new StringField(DOCTYPE, SPELL_CHECK_DOC, Field.Store.YES));
            try (DirectoryReader reader = DirectoryReader.open(directory)) {
                final Terms terms = MultiTerms.getTerms(reader, fFieldName);
                final TermsEnum termsEnum = terms == null ? TermsEnum.EMPTY : terms.iterator();
                for (BytesRef term = termsEnum.next(); term != null; term = termsEnum.next()) {
                    final String word = term.utf8ToString();
                    if (word.chars().allMatch(Character::isLetter)) {
                        words.add(new StringField(fFieldName + SPELL_SUFFIX, word, Field.Store.NO));
                    }
                }
            }
            try (IndexWriter writer = new IndexWriter(directory, new IndexWriterConfig().setOpenMode(IndexWriterConfig.OpenMode.APPEND))) {
                writer.updateDocument(new Term(DOCTYPE, SPELL_CHECK_DOC), words);
            }
        }
    }
}
