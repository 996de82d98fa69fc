/*
 * Runs real searches on the indexed sample doc set through the search page listener and checks the
 * scripts it sends. search() loads the URL the doc root builds for a query into an HtmlPanel that
 * records scripts instead of running them. It waits until populateStrings and a closing script
 * have come, and returns the scripts keyed by the function name before the first parenthesis.
 * Expected texts are compared as written JSON, with bundle() turning resource strings into the
 * same quoted form. The tests cover result lists, paging, facets, spelling suggestions, empty
 * results, refused search text and a missing index.
 */
package com.mathworks.help.helpui;

import com.mathworks.help.helpui.json.JsonString;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.html.HtmlPanel;
import org.junit.jupiter.api.Test;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The search results page on the indexed sample: the help window's html panel loads
 * templates/searchresults.html?qdoc=...[&page=N], and the listener HelpBrowserComponent registers
 * sends the search's results to the page's script functions.
 */
class DocSearchPageChangedListenerTest {

    /** Loads the search page and returns the scripts the page received, by function name. */
    private static Map<String, String> search(HelpBrowserDocConfig docConfig, DocumentationQuery query, int page) throws Exception {
        // The listener adds from its own threads while the test thread reads, so every read below
        // also holds this list's lock, as iterating a synchronized list requires.
        final List<String> scripts = Collections.synchronizedList(new ArrayList<>());
        final HtmlPanel panel = new HtmlPanel(HtmlPanel.BrowserType.CHROMIUM) {
            @Override
            public void executeScript(String js) {
                scripts.add(js);
            }
        };
        // Registered before setCurrentLocation so that loading the search page reaches the
        // listener.
        panel.addPageChangedListener(new DocSearchPageChangedListener(panel, docConfig, true));
        panel.setCurrentLocation(docConfig.getDocRoot().buildSearchPageUrl(query, page));
        // The listener works on two threads of its own: wait for populateStrings and for the
        // search's last script.
        final long end = System.currentTimeMillis() + 60000;
        // A search that sends neither displaySpellCheck nor displayError fails the assertion below
        // after sixty seconds, with the scripts received so far in the message.
        while (!(sent(scripts, "populateStrings(") && (sent(scripts, "displaySpellCheck(") || sent(scripts, "displayError(")))) {
            assertTrue(System.currentTimeMillis() < end, "no search scripts: " + scripts);
            Thread.sleep(20);
        }
        final Map<String, String> byFunction = new LinkedHashMap<>();
        synchronized (scripts) {
            for (String script : scripts) {
                System.out.println(query.getFullSearchString() + " (page " + page + ") -> " + script);
                // The key is the text before the first '(', so a populateResultsList call is
                // stored under populateResultsList; a later script for the same function replaces
                // an earlier one, and the map keeps arrival order.
                byFunction.put(script.substring(0, script.indexOf('(')), script);
            }
        }
        return byFunction;
    }

    /**
     * Holds the lock while streaming because the listener may still be adding.
     */
    private static boolean sent(List<String> scripts, String prefix) {
        synchronized (scripts) {
            return scripts.stream().anyMatch(s -> s.startsWith(prefix));
        }
    }

    private static Map<String, String> search(DocumentationQuery query, int page) throws Exception {
        // Each call builds a new config on the indexed sample with a fixed US locale, so the
        // search does not depend on the JVM's default locale.
        return search(new HelpBrowserDocConfig(SampleDocSet.indexed(), () -> Locale.US), query, page);
    }

    private static Map<String, String> search(String text) throws Exception {
        // Plain text searches ask for the first page.
        return search(new DocumentationQuery(text), 1);
    }

    /** A bundle text as the JSON writes it. */
    private static String bundle(String key, Object... args) {
        // MessageFormat fills in the arguments, then JsonString quotes the text the way the
        // listener's JSON does, so the expected text matches character for character.
        return new JsonString(MessageFormat.format(HelpBrowserUtils.getString(key), args)).getJsonString();
    }

    private static int count(String text, String part) {
        // The limit of -1 keeps trailing empty pieces, so a part that ends the text still counts:
        // "a'title':b'title':" splits into three pieces, which gives 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void wordOnSeveralPagesListsResultsPagingAndFacets() throws Exception {
        final Map<String, String> scripts = search("signal");
        final String results = scripts.get("populateResultsList");
        // The sample has 13 hits for signal, and the first page lists 10 of them.
        assertEquals(10, count(results, "'title':"), results);
        assertTrue(results.contains("'title':'alphaplot','hassummary':'true','summary':'Plot a filtered signal.','product':'file:"), results);
        assertTrue(results.contains("'path':'alpha/ref/alphaplot.html','highlights':['alphaplot alphaplot(y) plots the <b>signal</b> y."), results);
        assertTrue(results.contains("{'label':'Alpha Toolbox','relativepath':'index.html'") && results.contains("{'label':'Graphics'"), results);
        assertTrue(results.contains("'type':'function'"), results);
        // The summary takes first hit, last hit and total: 1, 10 and 13 on page one, which makes
        // the two pages checked next.
        assertTrue(scripts.get("populateResultData").contains("{'summarytext':" + bundle("helpbrowser.seachresults.summary", 1, 10, 13) + "}"));
        assertTrue(scripts.get("populateResultData").contains("'numpages':2,'selectedpage':1"));
        final String facets = scripts.get("populateFacets");
        // The facet's URL query adds type:functions to the search text, URL-encoded as
        // type%3Afunctions.
        assertTrue(facets.contains("{'facetname':'Functions','facetcount':'7','facetid':'functions','faceturlquery':'qdoc=signal+type%3Afunctions'}"), facets);
        assertTrue(facets.contains("{'facetname':'Alpha Toolbox','facetcount':'9','facetid':'alpha_toolbox'"), facets);
    }

    @Test
    void secondPageShowsHitsFromTheEleventhAndUrlFacetNarrows() throws Exception {
        final Map<String, String> page2 = search(new DocumentationQuery("signal"), 2);
        // Page two runs from hit 11 to 13 of 13, so it lists three results.
        assertTrue(page2.get("populateResultData").contains(bundle("helpbrowser.seachresults.summary", 11, 13, 13)));
        assertEquals(3, count(page2.get("populateResultsList"), "'title':"));

        // Narrowing by the type facet leaves exactly the 7 pages the Functions facet counted on
        // the unfiltered search.
        final Map<String, String> functions = search(new DocumentationQuery("signal", Collections.singletonMap(DocFacet.TYPE, "functions")), 1);
        assertEquals(7, count(functions.get("populateResultsList"), "'title':"));
        assertEquals(7, count(functions.get("populateResultsList"), "'type':'function'"));
        // The lookup table reports the facet in force with its field, value and label.
        assertEquals("populateLookupTable([{'field':'type','value':'functions','label':'Functions'}]);", functions.get("populateLookupTable"));
    }

    @Test
    void misspeltWordIsOfferedTheCloseWordWithMoreHits() throws Exception {
        // The misspelt word is offered signal along with that word's hit count of 13.
        assertTrue(search("signl").get("displaySpellCheck").contains("'hasspellcheck':'true','spellcheck':'signal','spellcheckcount':13"));
        // "filterings" finds the five pages of its stem; the close word "filtering" finds no more.
        final Map<String, String> filterings = search("filterings");
        assertEquals(5, count(filterings.get("populateResultsList"), "'title':"));
        assertTrue(filterings.get("displaySpellCheck").contains("'hasspellcheck':'false'"));
    }

    @Test
    void wordFoundNowhereGetsTheNoResultsMessage() throws Exception {
        final Map<String, String> scripts = search("nowhereword");
        final String message = scripts.get("displayMessage");
        // The search text reaches the message through the bundle's format argument.
        assertTrue(message.contains("'message':" + bundle("helpbrowser.search.noresults", "nowhereword")), message);
        // The spelling hint is the first suggestion, and the trailing comma requires more after
        // it.
        assertTrue(message.contains("'suggestionslist':[" + bundle("helpbrowser.search.noresults.spelling") + ","), message);
        // When nothing is found, no result list is sent at all.
        assertFalse(scripts.containsKey("populateResultsList"));
    }

    @Test
    void emptyOrRefusedSearchTextShowsItsError() throws Exception {
        // Each pair holds the search text and the end of its error key under
        // helpbrowser.error.search: empty text, an unclosed quote, a leading wildcard, too few
        // characters beside a wildcard, and a wildcard inside a quoted phrase.
        final String[][] cases = {{"", "string"}, {"\"signal", "mismatched_quotes"}, {"*signal", "wildcard_start"},
            {"s*", "too_few_nonwildcard"}, {"\"sig* proc\"", "wildcard_exact_phrase"}};
        for (String[] c : cases) {
            final String error = search(c[0]).get("displayError");
            // The message is the last field of the error object, so the script must end with it.
            assertTrue(error.endsWith("'message':" + bundle("helpbrowser.error.search." + c[1]) + "});"), error);
        }
    }

    @Test
    void missingIndexIsRetriedOnceThenReported() throws Exception {
        final AtomicInteger invalidated = new AtomicInteger();
        // A copy with no index, as the index_not_found error below shows; counting
        // invalidateSearchConfig calls while still calling through shows how often the listener
        // drops its search config.
        final HelpBrowserDocConfig docConfig = new HelpBrowserDocConfig(SampleDocSet.copy(), () -> Locale.US) {
            @Override
            public void invalidateSearchConfig() {
                invalidated.incrementAndGet();
                super.invalidateSearchConfig();
            }
        };
        final String error = search(docConfig, new DocumentationQuery("signal"), 1).get("displayError");
        assertTrue(error.contains("'message':" + bundle("helpbrowser.error.index.index_not_found")), error);
        // A single invalidation means one retry before the error is reported, not a loop.
        assertEquals(1, invalidated.get());
    }
}
