// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes;

import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.search.SearchEngine;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.TermQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads release notes back from the release-note documents of the engine's index, in index
 * order. The text of a request is parsed with the engine's analyzer against its query field for
 * the note text (the stemmed copy for a stemming engine), all words required.
 */
public class SearchEngineReleaseNoteRetriever implements ReleaseNoteRetriever {
    private final SearchEngine fSearchEngine;
    private final DocumentationSet fDocumentationSet;

    public SearchEngineReleaseNoteRetriever(SearchEngine searchEngine, DocumentationSet documentationSet) {
        fSearchEngine = searchEngine;
        fDocumentationSet = documentationSet;
    }

    @Override
    public ReleaseNoteResults getReleaseNotes(ReleaseNoteRequest request) throws IOException {
        final BooleanQuery.Builder query = new BooleanQuery.Builder();
        query.add(termQuery(DocumentationSearchField.DOCTYPE, DocumentationSearchField.RELEASE_NOTE_DOC), BooleanClause.Occur.FILTER);
        for (Map.Entry<ReleaseNoteAttribute, String[]> attribute : request.getAttributes().entrySet()) {
            final BooleanQuery.Builder anyValue = new BooleanQuery.Builder();
            for (String value : attribute.getValue()) {
                anyValue.add(termQuery(attribute.getKey().getField(), value), BooleanClause.Occur.SHOULD);
            }
            query.add(anyValue.build(), BooleanClause.Occur.FILTER);
        }
        if (request.getDocSetItem() != null) {
            query.add(termQuery(DocumentationSearchField.PRODUCT, request.getDocSetItem().getShortName()), BooleanClause.Occur.FILTER);
        }
        if (request.getText() != null) {
            final QueryParser parser = new QueryParser(
                fSearchEngine.getQueryFieldName(DocumentationSearchField.RELEASE_NOTE_TEXT), fSearchEngine.getAnalyzer());
            parser.setDefaultOperator(QueryParser.Operator.AND);
            try {
                query.add(parser.parse(QueryParser.escape(request.getText())), BooleanClause.Occur.MUST);
            } catch (ParseException e) {
                throw new IOException("Cannot parse release note text: " + request.getText(), e);
            }
        }

        final IndexSearcher searcher = fSearchEngine.getIndexSearcher();
        final BooleanQuery built = query.build();
        final List<ReleaseNote> notes = new ArrayList<>();
        for (ScoreDoc hit : searcher.search(built, Math.max(1, searcher.count(built)), Sort.INDEXORDER).scoreDocs) {
            notes.add(toReleaseNote(searcher.storedFields().document(hit.doc)));
        }
        return new ReleaseNoteResults(notes);
    }

    private ReleaseNote toReleaseNote(Document document) {
        final DocSetItem item = fDocumentationSet.getDocSetItemByShortName(get(document, DocumentationSearchField.PRODUCT));
        return new ReleaseNote(get(document, DocumentationSearchField.RELEASE_NOTE_ID), item,
            get(document, DocumentationSearchField.RELEASE), get(document, DocumentationSearchField.RELEASE_NOTE_TYPE),
            get(document, DocumentationSearchField.CATEGORY), get(document, DocumentationSearchField.TITLE),
            get(document, DocumentationSearchField.CONTENT));
    }

    /** The field's first stored value, or "" when it has none. */
    private static String get(Document document, DocumentationSearchField field) {
        final String value = document.get(field.getFieldName());
        return value == null ? "" : value;
    }

    private static TermQuery termQuery(DocumentationSearchField field, String value) {
        return new TermQuery(new Term(field.getFieldName(), value));
    }

    @Override
    public void close() throws IOException {
        fSearchEngine.closeIndex();
    }
}
