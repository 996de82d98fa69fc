// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.index.MultiIndexDocumentBuilder;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.ProductFilter;
import com.mathworks.search.SearchEngine;
import com.mathworks.search.SearchException;
import com.mathworks.search.SearchIndexException;
import com.mathworks.search.SearchResults;
import com.mathworks.search.SearchStringParseException;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.BoostQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.WildcardQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Searches the page documents of a doc set's index for a documentation query. The search text is
 * words and "exact phrases"; every word or phrase must be in the page's title or body. A word may
 * hold the wildcards * and ?, but not at its start. Hits are ranked by score.
 */
public class SearchEngineDocSearcher {
    private static final Pattern UNIT = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final float TITLE_BOOST = 2.0f;

    private final DocumentationSet fDocSet;
    private final SearchEngine fEngine;
    private final DocumentationQuery fQuery;
    private final List<ProductFilter> fProductFilters = new ArrayList<>();
    private int fMaxResults = Integer.MAX_VALUE;
    private ScoreDoc[] fHits = new ScoreDoc[0];
    private Query fHighlightQuery;

    public SearchEngineDocSearcher(DocumentationSet docSet, SearchEngine engine, DocumentationQuery query) throws SearchStringParseException {
        fDocSet = docSet;
        fEngine = engine;
        fQuery = query;
        validate(query.getSearchText(), !query.getFacets().isEmpty());
    }

    /** Refuses a search string that cannot be searched, saying why. */
    static void validate(String text, boolean hasFacets) throws SearchStringParseException {
        final String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            if (hasFacets) {
                return;
            }
            throw new SearchStringParseException(SearchStringParseException.Type.EMPTY_SEARCH_STRING);
        }
        if ((trimmed.length() - trimmed.replace("\"", "").length()) % 2 != 0) {
            throw new SearchStringParseException(SearchStringParseException.Type.MISMATCHED_QUOTES);
        }
        if (trimmed.replaceAll("[\"\\s]", "").length() < 2) {
            throw new SearchStringParseException(SearchStringParseException.Type.TOO_FEW_CHARS);
        }
        final Matcher unit = UNIT.matcher(trimmed);
        while (unit.find()) {
            final String phrase = unit.group(1);
            final String word = unit.group(2);
            if (phrase != null && isWildcard(phrase)) {
                throw new SearchStringParseException(SearchStringParseException.Type.WILDCARD_IN_EXACT_PHRASE);
            }
            if (word != null && (word.startsWith("*") || word.startsWith("?"))) {
                throw new SearchStringParseException(SearchStringParseException.Type.STARTS_WITH_WILDCARD);
            }
            if (word != null && isWildcard(word) && word.replaceAll("[*?]", "").length() < 2) {
                throw new SearchStringParseException(SearchStringParseException.Type.TOO_FEW_NONWILDCARD_CHARS);
            }
        }
    }

    private static boolean isWildcard(String text) {
        return text.indexOf('*') >= 0 || text.indexOf('?') >= 0;
    }

    public void setMaxResults(int maxResults) {
        fMaxResults = maxResults;
    }

    public void addProductFilter(ProductFilter productFilter) {
        fProductFilters.add(productFilter);
    }

    public void doSearch() throws SearchException, SearchIndexException {
        final IndexSearcher searcher = fEngine.getIndexSearcher();
        final BooleanQuery.Builder query = new BooleanQuery.Builder();
        final BooleanQuery.Builder highlight = new BooleanQuery.Builder();
        final Matcher unit = UNIT.matcher(fQuery.getSearchText());
        int units = 0;
        boolean searchable = false;
        while (unit.find()) {
            units++;
            final String text = unit.group(1) != null ? unit.group(1) : unit.group(2);
            final Query title = createTextQuery(DocumentationSearchField.TITLE, text);
            final Query body = createTextQuery(DocumentationSearchField.BODY, text);
            if (title == null && body == null) {
                continue;
            }
            searchable = true;
            final BooleanQuery.Builder either = new BooleanQuery.Builder();
            if (title != null) {
                either.add(new BoostQuery(title, TITLE_BOOST), BooleanClause.Occur.SHOULD);
            }
            if (body != null) {
                either.add(body, BooleanClause.Occur.SHOULD);
                highlight.add(body, BooleanClause.Occur.SHOULD);
            }
            query.add(either.build(), BooleanClause.Occur.MUST);
        }
        if (units > 0 && !searchable) {
            throw new SearchStringParseException(SearchStringParseException.Type.NO_SEARCHABLE_WORDS);
        }
        if (!searchable) {
            query.add(new MatchAllDocsQuery(), BooleanClause.Occur.MUST);
        }
        query.add(termQuery(DocumentationSearchField.DOCTYPE, DocumentationSearchField.PAGE_DOC), BooleanClause.Occur.FILTER);
        for (Map.Entry<DocFacet, String> facet : fQuery.getFacets().entrySet()) {
            query.add(createFacetQuery(facet.getKey(), facet.getValue()), BooleanClause.Occur.FILTER);
        }
        try {
            for (ProductFilter filter : fProductFilters) {
                query.add(filter.getSearchExpressionFilter(DocumentationSearchField.PRODUCT), BooleanClause.Occur.FILTER);
            }
            fHits = searcher.search(query.build(), Math.max(1, fMaxResults)).scoreDocs;
        } catch (IOException e) {
            throw new SearchException(e);
        }
        fHighlightQuery = searchable ? highlight.build() : null;
    }

    /** A word or phrase in one field, or null when the text has no searchable words. */
    private Query createTextQuery(DocumentationSearchField field, String text) throws SearchException {
        if (isWildcard(text)) {
            return new WildcardQuery(new Term(field.getFieldName(), text.toLowerCase()));
        }
        final String fieldName = fEngine.getQueryFieldName(field);
        final List<String> terms = analyze(fEngine.getAnalyzer(), fieldName, text);
        if (terms.isEmpty()) {
            return null;
        }
        if (terms.size() == 1) {
            return new TermQuery(new Term(fieldName, terms.get(0)));
        }
        return new PhraseQuery(fieldName, terms.toArray(new String[0]));
    }

    private static List<String> analyze(Analyzer analyzer, String fieldName, String text) throws SearchException {
        final List<String> terms = new ArrayList<>();
        try (TokenStream stream = analyzer.tokenStream(fieldName, text)) {
            final CharTermAttribute term = stream.addAttribute(CharTermAttribute.class);
            stream.reset();
            while (stream.incrementToken()) {
                terms.add(term.toString());
            }
            stream.end();
        } catch (IOException e) {
            throw new SearchException(e);
        }
        return terms;
    }

    private static Query createFacetQuery(DocFacet facet, String id) {
        switch (facet) {
        case TYPE:
            for (InformationType type : InformationType.values()) {
                if (type.getFacetId().equals(id)) {
                    return termQuery(DocumentationSearchField.TYPE, type.getIndexString());
                }
            }
            return termQuery(DocumentationSearchField.TYPE, id);
        case CATEGORY:
            return termQuery(DocumentationSearchField.CATEGORY, id);
        default:
            return termQuery(DocumentationSearchField.PRODUCT, id);
        }
    }

    private static Query termQuery(DocumentationSearchField field, String value) {
        return new TermQuery(new Term(field.getFieldName(), value));
    }

    public SearchResults<DocumentationSearchResult> getSearchResults(int start, int count) throws SearchException, SearchIndexException {
        final int from = Math.max(0, Math.min(start, fHits.length));
        final int to = Math.max(from, (int) Math.min((long) from + count, fHits.length));
        final List<DocumentationSearchResult> slice = new ArrayList<>();
        for (int i = from; i < to; i++) {
            slice.add(createResult(loadDocument(fHits[i].doc)));
        }
        return new SearchResults<>(slice, from, fHits.length);
    }

    /** The stored fields of every hit, in rank order. */
    List<Document> getHitDocuments() throws SearchException, SearchIndexException {
        final List<Document> documents = new ArrayList<>();
        for (ScoreDoc hit : fHits) {
            documents.add(loadDocument(hit.doc));
        }
        return documents;
    }

    DocumentationSet getDocumentationSet() {
        return fDocSet;
    }

    DocumentationQuery getQuery() {
        return fQuery;
    }

    private Document loadDocument(int doc) throws SearchException, SearchIndexException {
        try {
            return fEngine.getIndexSearcher().storedFields().document(doc);
        } catch (SearchIndexException e) {
            throw e;
        } catch (IOException e) {
            throw new SearchException(e);
        }
    }

    private DocumentationSearchResult createResult(Document document) {
        final DocSetItem item = fDocSet.getDocSetItemByShortName(document.get(DocumentationSearchField.PRODUCT.getFieldName()));
        final String pagePath = document.get(DocumentationSearchField.PATH.getFieldName());
        String path = pagePath;
        if (item != null && item.getHelpLocation() != null && item.getHelpLocation().getRelativePathParts() != null) {
            final List<String> parts = new ArrayList<>(item.getHelpLocation().getRelativePathParts());
            parts.add(pagePath);
            path = String.join("/", parts);
        }
        final List<ResultCategory> breadCrumbs = new ArrayList<>();
        for (String labels : document.getValues(MultiIndexDocumentBuilder.CATEGORY_LABELS)) {
            breadCrumbs.add(createCategory(labels));
        }
        return new DocumentationSearchResult(document.get(DocumentationSearchField.TITLE.getFieldName()),
            document.get(DocumentationSearchField.SUMMARY.getFieldName()),
            document.get(DocumentationSearchField.BODY.getFieldName()), resolveProduct(item), path,
            InformationType.fromIndexString(document.get(DocumentationSearchField.TYPE.getFieldName())), breadCrumbs,
            fEngine.getAnalyzer(), fEngine.getQueryFieldName(DocumentationSearchField.BODY), fHighlightQuery);
    }

    /** The deepest node of a '/'-joined label path, root first. */
    static ResultCategory createCategory(String labels) {
        ResultCategory category = null;
        for (String label : labels.split("/")) {
            category = new ResultCategory(label, "", category);
        }
        return category;
    }

    /** The product of a doc set item: the item itself, or the parent product of an add-on. */
    DocProduct resolveProduct(DocSetItem item) {
        if (item instanceof DocProduct || item == null) {
            return (DocProduct) item;
        }
        for (DocProduct product : fDocSet.getAllProducts()) {
            if (fDocSet.getDocAddOnsForProduct(product).contains(item)) {
                return product;
            }
        }
        return null;
    }

    public SearchEngine getSearchEngine() {
        return fEngine;
    }

    public void cleanup() throws SearchException {
        try {
            fEngine.closeIndex();
        } catch (IOException e) {
            throw new SearchException(e);
        }
    }
}
