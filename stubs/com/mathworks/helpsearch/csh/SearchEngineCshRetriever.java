// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.csh;

import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.search.SearchEngine;
import com.mathworks.html.RelativeUrl;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;

/**
 * Reads the topic-map and map-file entries back from the doc set's index with term queries.
 * The index opens on the first lookup; close() closes it.
 */
public class SearchEngineCshRetriever implements CshRetriever {
    private final DocumentationSet fDocSet;
    private final SearchEngine fSearchEngine;

    public SearchEngineCshRetriever(SearchConfig config, DocumentationSet docSet) {
        fDocSet = docSet;
        fSearchEngine = new SearchEngine(config.getIndexDirectories(),
            DocumentationSearchField.createAnalyzer(docSet.getLanguage()), false);
    }

    @Override
    public CshResult findDocSetItemTopic(DocSetItem docSetItem, String topic) throws IOException {
        return find(DocumentationSearchField.TOPIC_MAP_DOC, topic,
            DocumentationSearchField.PRODUCT, docSetItem.getShortName());
    }

    @Override
    public CshResult findMapFileTopic(DocSetItem docSetItem, String relativePathToMapFile, String topic)
            throws IOException {
        return find(DocumentationSearchField.CSH_DOC, topic,
            DocumentationSearchField.PRODUCT, docSetItem.getShortName(),
            DocumentationSearchField.MAP_FILE, relativePathToMapFile.replace('\\', '/'));
    }

    @Override
    public CshResult findGlobalTopic(String mapKey, String topic) throws IOException {
        return find(DocumentationSearchField.CSH_DOC, topic,
            DocumentationSearchField.MAP_KEY, mapKey,
            DocumentationSearchField.MAP_FILE, "global/" + mapKey + ".map");
    }

    /** The first document of the type and topic that matches the field/value pairs, or null. */
    private CshResult find(String docType, String topic, Object... fieldValues) throws IOException {
        final BooleanQuery.Builder query = new BooleanQuery.Builder()
            .add(termQuery(DocumentationSearchField.DOCTYPE, docType), BooleanClause.Occur.FILTER)
            .add(termQuery(DocumentationSearchField.TOPIC, topic), BooleanClause.Occur.FILTER);
        for (int i = 0; i < fieldValues.length; i += 2) {
            query.add(termQuery((DocumentationSearchField) fieldValues[i], (String) fieldValues[i + 1]),
                BooleanClause.Occur.FILTER);
        }
        final IndexSearcher searcher = fSearchEngine.getIndexSearcher();
        final TopDocs hits = searcher.search(query.build(), 1);
        if (hits.scoreDocs.length == 0) {
            return null;
        }
        final Document document = searcher.storedFields().document(hits.scoreDocs[0].doc);
        final DocSetItem docSetItem =
            fDocSet.getDocSetItemByShortName(document.get(DocumentationSearchField.PRODUCT.getFieldName()));
        if (docSetItem == null) {
            return null;
        }
        final String path = document.get(DocumentationSearchField.PATH.getFieldName());
        final String target = document.get(DocumentationSearchField.TARGET.getFieldName());
        return new CshResult(docSetItem, new RelativeUrl(path, Collections.<String, List<String>>emptyMap(),
            target == null || target.isEmpty() ? null : target));
    }

    private static TermQuery termQuery(DocumentationSearchField field, String value) {
        return new TermQuery(new Term(field.getFieldName(), value));
    }

    @Override
    public void close() throws IOException {
        fSearchEngine.closeIndex();
    }
}
