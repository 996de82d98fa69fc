/*
 * Looks up help topics and context-sensitive help in the index of the sample doc set. buildIndex
 * indexes the sample once for all tests and builds a HelpTopicUrlRetrieverFactory on a US-locale
 * config. display() creates a HelpBrowserComponent on the event dispatch thread and reads its
 * location and html text there. The tests use topic map ids, map files named by product or by
 * path, global keys, and invalid input, for which the factory throws HelpTopicException with
 * bundle messages.
 */
package com.mathworks.help.helpui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.html.FileUrl;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Help topics and context-sensitive help looked up in the index of the sample doc set.
 */
class HelpTopicTest {
    private static File sDocSet;
    private static HelpTopicUrlRetrieverFactory sFactory;

    @BeforeAll
    static void buildIndex() throws IOException {
        sDocSet = SampleDocSet.indexed();
        sFactory = new HelpTopicUrlRetrieverFactory(new HelpBrowserDocConfig(sDocSet, () -> Locale.US));
    }

    /** Runs the topic display on the EDT and returns the component's location and html text. */
    private static String[] display(boolean csh, String product, String topic) throws Exception {
        final AtomicReference<String[]> shown = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // Each call builds a new component on the indexed set's index.html.
            final HelpBrowserComponent component = new HelpBrowserComponent(new File(sDocSet, "index.html").getPath());
            if (csh) {
                component.displayCsh(product, topic);
            } else {
                component.displayHelp(product, topic);
            }
            // Both values are read inside the same event dispatch task, right after the display
            // call.
            shown.set(new String[] {component.getCurrentLocation(), component.getHtmlText()});
        });
        return shown.get();
    }

    @Test
    void topicMapTopicShowsItsPageWithF1ParameterOnlyForCsh() throws Exception {
        final String csh = display(true, "alpha", "alpha_install")[0];
        // Context-sensitive help adds browser=F1help ahead of the install fragment.
        assertTrue(csh.endsWith("alpha/ug/getting_started.html?browser=F1help#install"), csh);
        final String help = display(false, "alpha", "alphaadd_help")[0];
        assertTrue(help.contains("alpha/ref/alphaadd.html"), help);
        assertFalse(help.contains("browser=F1help"), help);
    }

    @Test
    void mapFileTopicByProductPathAndByFileGivesCanonicalPathWithTarget() throws Exception {
        final String expected = new File(sDocSet, "alpha/ref/alphaadd.html").getCanonicalPath() + "#examples";
        // The map file is named relative to the alpha product's folder.
        final TopicUrlRetriever byName = sFactory.buildMapFileRetriever("alpha", "alpha.map");
        // The URL's target is the fragment without its hash.
        assertEquals("examples", ((FileUrl) byName.getUrlForTopic("add_dialog")).getTarget());
        // The location joins the canonical file path and the target with a hash.
        assertEquals(expected, byName.getLocationForTopic("add_dialog"));
        assertEquals(expected, sFactory.buildMapFileRetriever(new File(sDocSet, "alpha/alpha.map")).getLocationForTopic("add_dialog"));
    }

    @Test
    void globalKeyAndTopicGiveThePage() throws Exception {
        assertEquals(new File(sDocSet, "alpha/ref/alphafilter.html").getCanonicalPath() + "#syntax",
                     sFactory.buildGlobalRetriever("shared_help").getLocationForTopic("filtering"));
    }

    @Test
    void unknownTopicsAndInvalidInputsGiveBundleMessages() throws Exception {
        final String notFound = display(true, "alpha", "no_such_topic")[1];
        // The not-found page names both the topic and the product's display name.
        assertTrue(notFound.contains("no_such_topic") && notFound.contains("Alpha Toolbox"), notFound);

        // The cast picks the overload that takes an item name, here null.
        final HelpTopicException noItem = assertThrows(HelpTopicException.class, () -> sFactory.buildDocSetItemRetriever((String) null));
        assertEquals(HelpBrowserUtils.getString("csh.retriever.docsetitem_not_valid"), noItem.getMessage());
        assertFalse(noItem.getMessage().isEmpty());
        final HelpTopicException noMap = assertThrows(HelpTopicException.class, () -> sFactory.buildMapFileRetriever("alpha", null));
        assertEquals(HelpBrowserUtils.getString("csh.retriever.mapfile_not_valid"), noMap.getMessage());

        // A temporary map file outside the doc set, which the error message is expected to name.
        final File outside = Files.createTempFile("outside", ".map").toFile();
        final HelpTopicException unresolved = assertThrows(HelpTopicException.class, () -> sFactory.buildMapFileRetriever(outside));
        assertTrue(unresolved.getMessage().contains(outside.getName()), unresolved.getMessage());
    }
}
