/*
 * Runs the index-building tools on sample doc set copies and checks their output. It reads the
 * Lucene indexes directly through find, or goes through the help window's search config and
 * searcher. The tests cover the per-product indexer and the merge, the whole-doc-set indexer in
 * English and Japanese, the crawler's dry run and the base code script builder. Only the merge
 * test uses the shared indexed copy, and only to read it.
 */
package com.mathworks.help.helpui.search.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.help.helpui.HelpBrowserDocConfig;
import com.mathworks.help.helpui.HelpBrowserLocaleHelper;
import com.mathworks.help.helpui.HelpBrowserSearchConfig;
import com.mathworks.help.helpui.LocalDocSetParser;
import com.mathworks.help.helpui.SampleDocSet;
import com.mathworks.help.helpui.buildtools.BaseCodeJavaScriptBuilder;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocSearchEngineFactory;
import com.mathworks.helpsearch.DocSearcher;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.helpsearch.DocumentationSearchResult;
import com.mathworks.helpsearch.NestedFacetsDocSearcher;
import com.mathworks.helpsearch.SearchEngineDocSearcher;
import com.mathworks.helpsearch.index.DocumentationIndexer;
import com.mathworks.helpsearch.product.DocumentationSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.FSDirectory;
import org.junit.jupiter.api.Test;

/** The command-line tools that build the search indexes, run on copies of the sample doc set. */
class IndexToolsTest {

    /** "product path" of every document of the index whose field holds the term. */
    static List<String> find(File indexDir, String field, String term) throws IOException {
        // TermQuery matches the exact stored term with no analysis, so callers pass terms as they
        // were indexed, for example lower case. At most 100 hits are read.
        final List<String> found = new ArrayList<>();
        // The try block closes the reader; the index folder itself stays in place.
        try (DirectoryReader reader = DirectoryReader.open(FSDirectory.open(indexDir.toPath()))) {
            final IndexSearcher searcher = new IndexSearcher(reader);
            for (ScoreDoc hit : searcher.search(new TermQuery(new Term(field, term)), 100).scoreDocs) {
                // product and path must be stored fields for these values to come back.
                final org.apache.lucene.document.Document doc = searcher.storedFields().document(hit.doc);
                found.add(doc.get("product") + " " + doc.get("path"));
            }
        }
        return found;
    }

    @Test
    void productIndexerIndexesTheProductPagesIntoItsHelpsearchFolder() throws IOException {
        final File docSet = SampleDocSet.copy();
        // The product's index goes to <product>/helpsearch.
        DocCenterProductIndexer.main(new String[] {"docroot=" + docSet, "helploc=beta"});

        final File index = new File(docSet, "beta/helpsearch");
        assertEquals(List.of("beta ref/betafilter.html", "beta ref/betagain.html"), find(index, "type", "block"));
        assertEquals(List.of("beta ref/betagain.html"), find(index, "category", "beta_blockset/math_operations"));
        // beta has four pages; the crawler test below expects the same count.
        assertEquals(4, find(index, "doctype", "page").size());
    }

    @Test
    void mergeToolMergesEveryProductIndexIntoHelpsearchV2() throws IOException {
        final File merged = new File(SampleDocSet.indexed(), "helpsearch-v2");

        assertEquals(List.of("alpha ref/alphaplot.html"), find(merged, "body", "zeppelin"));
        // 14 pages across alpha and beta, four of which come from beta.
        assertEquals(14, find(merged, "doctype", "page").size());

        // With Japanese, the products' helpsearch_ja_JP indexes go into helpsearch-v2_ja_JP.
        final File docSet = SampleDocSet.copy();
        for (String product : new String[] {"alpha", "beta"}) {
            DocCenterProductIndexer.main(new String[] {"docroot=" + docSet, "helploc=" + product, "language=ja_JP"});
        }
        // The merge runs only after every product's ja_JP index has been written.
        new DocCenterIndexMergeTool(docSet, DocLanguage.JAPANESE).doMerge();
        assertEquals(14, find(new File(docSet, "helpsearch-v2_ja_JP"), "doctype", "page").size());
    }

    @Test
    void docCenterIndexerIndexesTheDocSetWhereTheWindowFindsIt() throws Exception {
        final File docSet = SampleDocSet.copy();
        // The doc set is parsed in English; the indexer config alone picks the index language.
        final DocumentationSet parsed = LocalDocSetParser.create(docSet, DocLanguage.ENGLISH).getDocSet();

        // index() must report success with true.
        assertTrue(new DocumentationIndexer(new HelpBrowserIndexerConfig(docSet.getPath()), parsed, null, new NekoHtmlDomAdapter()).index());
        // The first index folder the window's search config reports must hold the new index.
        final File found = HelpBrowserSearchConfig.create(docSet, parsed, DocLanguage.ENGLISH).getIndexDirectories().iterator().next();
        assertEquals(List.of("alpha ref/alphaplot.html"), find(found, "body", "zeppelin"));
    }

    @Test
    void docCenterIndexerWritesAJapaneseIndexThatTheJapaneseWindowSearchFinds() throws Exception {
        final File docSet = SampleDocSet.copy();
        final DocumentationSet parsed = LocalDocSetParser.create(docSet, DocLanguage.ENGLISH).getDocSet();
        assertTrue(new DocumentationIndexer(new HelpBrowserIndexerConfig(docSet.getPath(), DocLanguage.JAPANESE), parsed, null, new NekoHtmlDomAdapter()).index());

        // The locale supplier returns Japan, so the window's config looks for the Japanese index.
        final HelpBrowserDocConfig window = new HelpBrowserDocConfig(docSet, () -> Locale.JAPAN);
        // An auto engine (stemming on) runs the query, and the nested-facets searcher wraps the
        // engine searcher.
        final DocSearcher searcher = new NestedFacetsDocSearcher(new SearchEngineDocSearcher(window.getDocumentationSet(),
            DocSearchEngineFactory.createAutoSearchEngine(window.getSearchConfig(), window.getDocumentationSet()), new DocumentationQuery("入門")));
        // doSearch must run before results are read.
        searcher.doSearch();
        final List<String> titles = new ArrayList<>();
        for (DocumentationSearchResult result : searcher.getSearchResults(0, 10)) {
            titles.add(result.getTitle());
        }
        // Exactly one page title matches "入門".
        assertEquals(List.of("Alpha 入門"), titles);
    }

    @Test
    void crawlerReportsEveryPageAndWritesNoIndex() {
        final File docSet = SampleDocSet.copy();
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        DocCenterProductCrawler.crawl(docSet.getPath(), new HelpBrowserDocConfig(docSet, new HelpBrowserLocaleHelper()), "beta", false,
                                      new LoggingIndexObserver(new PrintStream(log, true)));

        // The crawler still reports all four beta pages, yet no helpsearch folder is written.
        assertTrue(log.toString().contains("Indexed 4 documents"), log.toString());
        assertFalse(new File(docSet, "beta/helpsearch").exists());
    }

    @Test
    void baseCodeBuilderWritesTheBaseCodeMapAsJavaScript() throws IOException {
        final File docSet = SampleDocSet.copy();
        // The map is written as basecodes.js at the doc set root.
        new BaseCodeJavaScriptBuilder(docSet).buildJavaScriptFile();

        final String script = Files.readString(new File(docSet, "basecodes.js").toPath());
        assertTrue(script.contains("\"alpha\":\"AL\"") && script.contains("\"mwtest1\":\"T1\""), script);
        // A doc root that does not exist throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                     () -> BaseCodeJavaScriptBuilder.main(new String[] {new File(docSet, "missing").getPath()}));
    }
}
