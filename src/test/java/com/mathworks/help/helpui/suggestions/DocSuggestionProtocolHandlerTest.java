/*
 * Sends docsuggestion: requests to the handler over the shared indexed sample. A proxy component
 * records each executeScript call, and the tests check the one script by substring and pattern. A
 * plain prefix gives the first suggestions per facet type plus words. A "type|prefix" or
 * "word|prefix" request gives the rest, starting at the sixth entry. An unknown type prefix is
 * answered like a plain request.
 */
package com.mathworks.help.helpui.suggestions;

import com.mathworks.help.helpui.HelpBrowserDocConfig;
import com.mathworks.help.helpui.HelpBrowserLocaleHelper;
import com.mathworks.help.helpui.SampleDocSet;
import com.mathworks.html.CustomProtocolUrl;
import com.mathworks.html.HtmlComponent;
import com.mathworks.html.Url;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * docsuggestion: requests on the indexed sample, answered with the script the html component
 * receives.
 */
class DocSuggestionProtocolHandlerTest {

    /** Runs the request the way the help window does and returns the one script it sent. */
    private static String suggest(String command) throws Exception {
        final List<String> scripts = new ArrayList<>();
        // The dynamic proxy implements the whole HtmlComponent interface: it records only
        // executeScript arguments and returns null from every call.
        final HtmlComponent component = (HtmlComponent) Proxy.newProxyInstance(HtmlComponent.class.getClassLoader(),
            new Class<?>[] {HtmlComponent.class}, (proxy, method, args) -> {
                if (method.getName().equals("executeScript")) {
                    scripts.add((String) args[0]);
                }
                return null;
            });
        // A new handler per request, each built on the shared indexed copy.
        final DocSuggestionProtocolHandler handler = new DocSuggestionProtocolHandler(component,
            new HelpBrowserDocConfig(SampleDocSet.indexed(), new HelpBrowserLocaleHelper()));
        // The script must already be sent when handleMatchedRequest returns, or the size check
        // below could see none.
        handler.setWaitForCompletion(true);
        handler.handleMatchedRequest(null, (CustomProtocolUrl) Url.parse("docsuggestion:" + command));
        // Every request must send exactly one script.
        assertEquals(1, scripts.size());
        return scripts.get(0);
    }

    @Test
    void prefixAnswersPagesPerTypeAndWords() throws Exception {
        final String script = suggest("alpha");
        assertTrue(script.startsWith("suggestionsObj.displaySuggestions({"));
        // 'more':3 with 'next':5 means three functions are left, starting at index 5 (the sixth);
        // so alphaadd is shown here but alphaplot is not.
        assertTrue(script.matches(".*'pages':\\{'functions':\\{.*'more':3,'next':5,.*"), script);
        assertTrue(script.contains("'title':'alphaadd','summary':' - Add two matrices element by element.','product':'Alpha Toolbox','path':'file:"), script);
        assertTrue(script.contains("alpha/ref/alphaadd.html"), script);
        assertFalse(script.contains("'title':'alphaplot'"), script);
        assertTrue(script.matches(".*'words':\\{.*'wordlist':\\['alpha.*"), script);
    }

    @Test
    void facetAndWordPrefixesAnswerTheRestFromTheSixth() throws Exception {
        final String pages = suggest("functions|alpha");
        // The follow-up for functions returns alphaplot and alphasum, which the first answer held
        // back, and not alphaadd, which it already showed.
        assertTrue(pages.startsWith("suggestionsObj.displayMoreSuggestions('functions','pagesuggestion',{"), pages);
        assertTrue(pages.contains("'title':'alphaplot'") && pages.contains("'title':'alphasum'"), pages);
        assertFalse(pages.contains("'title':'alphaadd'"), pages);

        final String words = suggest("word|alpha");
        assertTrue(words.startsWith("suggestionsObj.displayMoreSuggestions('word','wordsuggestion',{"), words);
        // alphaadd is not among the remaining words.
        assertFalse(words.contains("'alphaadd'"), words);
    }

    @Test
    void unmatchedTextAnswersNothingAndUnknownPrefixAnswersTheFullSet() throws Exception {
        final String none = suggest("zqxwv");
        // Text that matches nothing still sends a script, with neither pages nor words.
        assertFalse(none.contains("'pages'") || none.contains("'words'"), none);

        // An unknown type prefix gives a full first answer for the text, here blocks that include
        // Beta Gain.
        final String full = suggest("nosuchtype|beta");
        assertTrue(full.startsWith("suggestionsObj.displaySuggestions({"), full);
        assertTrue(full.contains("'blocks':{") && full.contains("'title':'Beta Gain'"), full);
    }
}
