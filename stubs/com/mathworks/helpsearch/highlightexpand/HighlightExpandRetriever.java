// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.highlightexpand;

import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.search.SearchEngine;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.index.MultiTerms;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.util.BytesRef;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * For each word of a search, the set of words to highlight: the word itself and the indexed body
 * words that have the same stem.
 */
public class HighlightExpandRetriever implements Closeable {
    private final SearchEngine fEngine;

    public HighlightExpandRetriever(SearchEngine engine) {
        fEngine = engine;
    }

    public List<Set<String>> getExpandHighlightList(HighlightExpandRequest request) throws IOException {
        final Terms terms = MultiTerms.getTerms(fEngine.getIndexSearcher().getIndexReader(), DocumentationSearchField.BODY.getFieldName());
        final List<Set<String>> sets = new ArrayList<>();
        for (String word : request.getWords()) {
            final Set<String> set = new LinkedHashSet<>();
            set.add(word);
            final String stem = stem(word);
            if (terms != null && stem != null) {
                // Stemming only cuts or changes a word's ending, so the forms share the stem's
                // start.
                final String prefix = stem.substring(0, Math.max(1, stem.length() - 1));
                final TermsEnum termsEnum = terms.iterator();
                if (termsEnum.seekCeil(new BytesRef(prefix)) != TermsEnum.SeekStatus.END) {
                    for (BytesRef term = termsEnum.term(); term != null && term.utf8ToString().startsWith(prefix); term = termsEnum.next()) {
                        final String candidate = term.utf8ToString();
                        if (stem.equals(stem(candidate))) {
                            set.add(candidate);
                        }
                    }
                }
            }
            sets.add(set);
        }
        return sets;
    }

    /** The single stem of a word, or null when it analyzes to no or several tokens. */
    private String stem(String word) throws IOException {
        String stem = null;
        try (TokenStream stream = fEngine.getAnalyzer().tokenStream(DocumentationSearchField.BODY.getStemmedFieldName(), word)) {
            final CharTermAttribute term = stream.addAttribute(CharTermAttribute.class);
            stream.reset();
            int count = 0;
            while (stream.incrementToken()) {
                stem = term.toString();
                count++;
            }
            stream.end();
            return count == 1 ? stem : null;
        }
    }

    @Override
    public void close() {
    }
}
