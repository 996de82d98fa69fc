// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.search.SearchHighlight;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.highlight.Fragmenter;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.InvalidTokenOffsetsException;
import org.apache.lucene.search.highlight.NullFragmenter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleFragmenter;
import org.apache.lucene.search.highlight.TextFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** One page found by a documentation search, with its query's highlights of the page text. */
public class DocumentationSearchResult {
    private static final char MARK_START = '\u0001';
    private static final char MARK_END = '\u0002';
    private static final int FRAGMENT_SIZE = 160;
    private static final int MAX_FRAGMENTS = 2;

    private final String fTitle;
    private final String fSummary;
    private final String fBody;
    private final DocProduct fProduct;
    private final String fPath;
    private final InformationType fType;
    private final List<ResultCategory> fBreadCrumbs;
    private final Analyzer fAnalyzer;
    private final String fHighlightField;
    private final Query fHighlightQuery;

    DocumentationSearchResult(String title, String summary, String body, DocProduct product, String path,
                              InformationType type, List<ResultCategory> breadCrumbs,
                              Analyzer analyzer, String highlightField, Query highlightQuery) {
        fTitle = title;
        fSummary = summary;
        fBody = body;
        fProduct = product;
        fPath = path;
        fType = type;
        fBreadCrumbs = breadCrumbs;
        fAnalyzer = analyzer;
        fHighlightField = highlightField;
        fHighlightQuery = highlightQuery;
    }

    public String getTitle() {
        return fTitle;
    }

    public String getSummary() {
        return fSummary;
    }

    /** The page's path under the doc root, e.g. "alpha/ref/alphaplot.html". */
    public String getPath() {
        return fPath;
    }

    /** The page's description: its summary. */
    public String getDescription() {
        return fSummary;
    }

    /** The page's product (for an add-on, its parent product), or null when unknown. */
    public DocProduct getProduct() {
        return fProduct;
    }

    public InformationType getType() {
        return fType;
    }

    /** The deepest category of each of the page's category paths. */
    public List<ResultCategory> getBreadCrumbs() {
        return fBreadCrumbs;
    }

    /** The whole text with the query's matches marked, or null for null text. */
    public SearchHighlight highlightText(String text) {
        if (text == null) {
            return null;
        }
        final List<SearchHighlight> highlights = highlight(text, new NullFragmenter(), 1);
        return highlights.isEmpty() ? new SearchHighlight(text, text, new ArrayList<>()) : highlights.get(0);
    }

    /** The best fragments of the page body with the query's matches marked. */
    public List<SearchHighlight> getHighlights() {
        return fBody == null ? new ArrayList<>() : highlight(fBody, new SimpleFragmenter(FRAGMENT_SIZE), MAX_FRAGMENTS);
    }

    private List<SearchHighlight> highlight(String text, Fragmenter fragmenter, int max) {
        final List<SearchHighlight> highlights = new ArrayList<>();
        if (fHighlightQuery == null) {
            return highlights;
        }
        final Highlighter highlighter = new Highlighter((original, group) -> group.getTotalScore() > 0
            ? MARK_START + original + MARK_END : original, new QueryScorer(fHighlightQuery));
        highlighter.setTextFragmenter(fragmenter);
        highlighter.setMaxDocCharsToAnalyze(Integer.MAX_VALUE);
        try {
            for (TextFragment fragment : highlighter.getBestTextFragments(fAnalyzer.tokenStream(fHighlightField, text), text, true, max)) {
                if (fragment != null && fragment.getScore() > 0) {
                    highlights.add(toHighlight(fragment.toString()));
                }
            }
        } catch (IOException | InvalidTokenOffsetsException e) {
            return highlights;
        }
        return highlights;
    }

    private static SearchHighlight toHighlight(String marked) {
        final StringBuilder text = new StringBuilder();
        final List<SearchHighlight.Extent> extents = new ArrayList<>();
        int start = -1;
        for (char c : marked.toCharArray()) {
            if (c == MARK_START) {
                start = text.length();
            } else if (c == MARK_END) {
                extents.add(new SearchHighlight.Extent(start, text.length(), text.substring(start)));
            } else {
                text.append(c);
            }
        }
        return new SearchHighlight(text.toString(), text.toString(), extents);
    }
}
