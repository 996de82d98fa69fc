/*
 * Sends releasenotes: URLs to the handler over the shared indexed sample. A fake component
 * collects the scripts the handler would run, and the tests check those JSON-like strings by
 * substring and by counts of fields. The doc config is built once in @BeforeAll and reused by
 * every request. A request can yield zero, one or two scripts, so request returns them all.
 */
package com.mathworks.help.helpui.releasenotes;

import com.mathworks.help.helpui.HelpBrowserDocConfig;
import com.mathworks.help.helpui.HelpBrowserLocaleHelper;
import com.mathworks.help.helpui.SampleDocSet;
import com.mathworks.html.CustomProtocolUrl;
import com.mathworks.html.HtmlActions;
import com.mathworks.html.HtmlComponent;
import com.mathworks.html.Url;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * releasenotes: requests on the indexed sample doc set, read from the scripts the component
 * received.
 */
class ReleaseNotesRequestHandlerTest {
    /**
     * Built once, because SampleDocSet.indexed shares one indexed copy across test classes.
     */
    private static HelpBrowserDocConfig sDocConfig;

    @BeforeAll
    static void indexSample() throws Exception {
        sDocConfig = new HelpBrowserDocConfig(SampleDocSet.indexed(), new HelpBrowserLocaleHelper());
    }

    /** The scripts run for the request, printed. */
    private static List<String> request(String query) throws Exception {
        final List<String> scripts = new ArrayList<>();
        // Only executeScript matters to the handler here; the other methods return null.
        final HtmlComponent component = new HtmlComponent() {
            public Component getComponent() {
                return null;
            }

            public HtmlActions getActions() {
                return null;
            }

            public void executeScript(String js) {
                // Printed so that the test log shows each request with its script.
                System.out.println("releasenotes:" + query + " -> " + js);
                scripts.add(js);
            }
        };
        // The first argument is null; the handler is expected to answer from the URL alone.
        new ReleaseNotesRequestHandler(component, sDocConfig)
            .handleMatchedRequest(null, (CustomProtocolUrl) Url.parse("releasenotes:" + query));
        return scripts;
    }

    private static int count(String text, String part) {
        // Pattern.quote makes braces, quotes and colons literal, and limit -1 keeps trailing empty
        // pieces, so a match at the very end still counts. For example, "x'id':y'id':" splits into
        // 3 pieces, giving 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void releasesGivesTheirNotesGroupedByRelease() throws Exception {
        final List<String> scripts = request("?releases=R2025a,R2025b");
        assertEquals(1, scripts.size());
        final String json = scripts.get(0);
        assertTrue(json.startsWith("addReleaseNotes({'groupby':'release'"), json);
        assertTrue(json.contains("{'name':'R2025b','notes':[{'id':'alpha_r2025b_colors','product':'alpha',"
            + "'productname':'Alpha Toolbox','release':'R2025b','type':'feature','category':'Graphics/Colors',"
            + "'title':'alphaplot: Named colors','content':'<h3>alphaplot: Named colors</h3>"), json);
        assertTrue(json.contains("{'name':'R2025a','notes':[{'id':'alpha_r2025a_markers'"), json);
        // Six notes across the two releases, in exactly two groups.
        assertEquals(6, count(json, "'id':"));
        assertEquals(2, count(json, "'name':"));
        // With only releases given, the reply ends with an empty filter object.
        assertTrue(json.contains("'product':'beta'") && json.endsWith("'filter':{}});"), json);
    }

    @Test
    void typeProductCategoryAndTextFilterTheNotes() throws Exception {
        final String incompatible = request("?rntype=incompatibility").get(0);
        // Three incompatibility notes and no features; on the product filter below, four alpha
        // notes and none from beta.
        assertEquals(3, count(incompatible, "'type':'incompatibility'"));
        assertEquals(0, count(incompatible, "'type':'feature'"));
        final String alpha = request("?product=alpha").get(0);
        assertEquals(4, count(alpha, "'product':'alpha'"));
        assertEquals(0, count(alpha, "'product':'beta'"));
        final String graphics = request("?product=alpha&category=Graphics").get(0);
        assertTrue(graphics.contains("alpha_r2025b_colors") && graphics.contains("alpha_r2025a_markers"), graphics);
        // Category Graphics within alpha keeps exactly the two notes named above.
        assertEquals(2, count(graphics, "'id':"));
        final List<String> text = request("?rntext=Drawing");
        // A text search yields two scripts: the notes, then a highlight script with the
        // lower-cased word and its expanded forms.
        assertEquals(2, text.size());
        assertEquals(1, count(text.get(0), "'id':"));
        assertTrue(text.get(0).contains("alpha_r2025a_markers"), text.get(0));
        assertEquals("storeHighlightExpand('Drawing',{'drawing':['drawing','draws']});", text.get(1));
    }

    @Test
    void idGivesTheNotesOfItsProductAndRelease() throws Exception {
        // An id returns every note of that note's product and release, here two alpha R2025b
        // notes, with start and end release both set to R2025b.
        final List<String> scripts = request("?id=alpha_r2025b_sum");
        assertEquals(1, scripts.size());
        assertEquals(2, count(scripts.get(0), "'id':"));
        assertEquals(2, count(scripts.get(0), "'product':'alpha','productname':'Alpha Toolbox','release':'R2025b'"));
        assertTrue(scripts.get(0).contains("'startrelease':'R2025b'") && scripts.get(0).contains("'endrelease':'R2025b'"), scripts.get(0));
    }

    @Test
    void unknownGroupByFallsBackToReleaseAndUnknownIdSendsNothing() throws Exception {
        // groupby=product is not accepted and yields exactly the script of the same request
        // without it.
        final String unknownGroup = request("?releases=R2025a&groupby=product").get(0);
        assertEquals(request("?releases=R2025a").get(0), unknownGroup);
        assertTrue(unknownGroup.contains("'groups':[{'name':'R2025a'"), unknownGroup);
        // An unknown id sends no script at all, not an error script.
        assertEquals(List.of(), request("?id=no_such_note"));
    }
}
