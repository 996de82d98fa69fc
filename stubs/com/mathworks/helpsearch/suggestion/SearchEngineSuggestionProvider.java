// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.suggestion;

import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.product.DocCenterItemResolver;
import com.mathworks.search.SearchEngine;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchField;
import com.mathworks.search.SearchHighlight;
import com.mathworks.search.SearchResults;
import com.mathworks.search.SearchSuggestions;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.MultiTerms;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.WildcardQuery;
import org.apache.lucene.util.BytesRef;
import org.apache.lucene.util.StringHelper;

/**
 * Suggestions from the doc set's Lucene index: pages by their lower-cased title (TITLE_LOWER),
 * words from the terms of the word field. A non-null product filter restricts both.
 */
public class SearchEngineSuggestionProvider implements DocumentationSuggestionProvider {
    private final SearchEngine fSearchEngine;
    private final SearchField fWordField;
    private final DocCenterItemResolver fItemResolver;
    private final Query fProductFilter;

    public SearchEngineSuggestionProvider(SearchEngine searchEngine, SearchField wordField, DocCenterItemResolver itemResolver, Query productFilter) {
        fSearchEngine = searchEngine;
        fWordField = wordField;
        fItemResolver = itemResolver;
        fProductFilter = productFilter;
    }

    @Override
    public SearchResults<PageSuggestion> findSuggestions(InformationType type, String[] words, int startAt) throws SearchException {
        final String text = String.join(" ", words).trim().toLowerCase(Locale.ROOT);
        final List<PageSuggestion> suggestions = new ArrayList<>();
        if (!text.isEmpty()) {
            try {
                final Query startsWith = new PrefixQuery(new Term(DocumentationSearchField.TITLE_LOWER.getFieldName(), text));
                final Query contains = new WildcardQuery(new Term(DocumentationSearchField.TITLE_LOWER.getFieldName(), "*" + text + "*"));
                addPages(suggestions, pageQuery(type).add(startsWith, Occur.MUST).build());
                addPages(suggestions, pageQuery(type).add(contains, Occur.MUST).add(startsWith, Occur.MUST_NOT).build());
            } catch (IOException e) {
                throw new SearchException(e);
            }
        }
        final int start = Math.min(startAt, suggestions.size());
        return new SearchResults<>(suggestions.subList(start, suggestions.size()), start, suggestions.size());
    }

    private BooleanQuery.Builder pageQuery(InformationType type) {
        final BooleanQuery.Builder query = new BooleanQuery.Builder()
            .add(new TermQuery(new Term(DocumentationSearchField.DOCTYPE.getFieldName(), DocumentationSearchField.PAGE_DOC)), Occur.FILTER)
            .add(new TermQuery(new Term(DocumentationSearchField.TYPE.getFieldName(), type.getIndexString())), Occur.FILTER);
        if (fProductFilter != null) {
            query.add(fProductFilter, Occur.FILTER);
        }
        return query;
    }

    /** Adds the pages matching the query, ordered by title. */
    private void addPages(List<PageSuggestion> suggestions, Query query) throws IOException {
        final IndexSearcher searcher = fSearchEngine.getIndexSearcher();
        final List<PageSuggestion> pages = new ArrayList<>();
        for (ScoreDoc hit : searcher.search(query, Math.max(1, searcher.getIndexReader().maxDoc())).scoreDocs) {
            final Document doc = searcher.storedFields().document(hit.doc);
            pages.add(new PageSuggestion(doc.get(DocumentationSearchField.TITLE.getFieldName()),
                doc.get(DocumentationSearchField.SUMMARY.getFieldName()),
                fItemResolver.resolve(doc.get(DocumentationSearchField.PRODUCT.getFieldName())),
                doc.get(DocumentationSearchField.PATH.getFieldName())));
        }
        pages.sort(Comparator.comparing((PageSuggestion page) -> page.getTitle().toLowerCase(Locale.ROOT))
            .thenComparing(PageSuggestion::getPath));
        suggestions.addAll(pages);
    }

    @Override
    public SearchSuggestions findWordSuggestions(String text, int max) throws SearchException {
        final String prefix = text.trim().toLowerCase(Locale.ROOT);
        final List<SearchHighlight> words = new ArrayList<>();
        int total = 0;
        if (prefix.isEmpty()) {
            return new SearchSuggestions(words, total);
        }
        try {
            final IndexSearcher searcher = fSearchEngine.getIndexSearcher();
            final Terms terms = MultiTerms.getTerms(searcher.getIndexReader(), fWordField.getFieldName());
            final BytesRef prefixBytes = new BytesRef(prefix);
            final TermsEnum termsEnum = terms == null ? TermsEnum.EMPTY : terms.iterator();
            if (termsEnum.seekCeil(prefixBytes) != TermsEnum.SeekStatus.END) {
                for (BytesRef term = termsEnum.term(); term != null && StringHelper.startsWith(term, prefixBytes); term = termsEnum.next()) {
                    final String word = term.utf8ToString();
                    if (fProductFilter != null && searcher.count(new BooleanQuery.Builder()
                            .add(new TermQuery(new Term(fWordField.getFieldName(), word)), Occur.FILTER)
                            .add(fProductFilter, Occur.FILTER).build()) == 0) {
                        continue;
                    }
                    total++;
                    if (words.size() < max) {
                        words.add(new SearchHighlight(word, word, Collections.singletonList(
                            new SearchHighlight.Extent(0, prefix.length(), word.substring(0, prefix.length())))));
                    }
                }
            }
        } catch (IOException e) {
            throw new SearchException(e);
        }
        return new SearchSuggestions(words, total);
    }

    @Override
    public void close() throws IOException {
        fSearchEngine.closeIndex();
    }
}
