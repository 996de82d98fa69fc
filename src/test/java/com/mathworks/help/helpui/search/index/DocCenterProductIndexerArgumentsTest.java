/*
 * Checks how DocCenterProductIndexer reads its arguments: the language, the WebDoc flag, and the
 * rule that helploc must be a folder under docroot. Each test that indexes works on its own sample
 * copy, so the file it edits and the index it writes touch no other test.
 */
package com.mathworks.help.helpui.search.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.help.helpui.SampleDocSet;
import com.mathworks.helpsearch.DocLanguage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The argument rules of DocCenterProductIndexer. */
class DocCenterProductIndexerArgumentsTest {

    @Test
    void languageIsAnEnumNameOrALocaleAndDefaultsToEnglish() {
        // Both a lower-case enum name and a locale in any case are accepted.
        assertEquals(DocLanguage.JAPANESE, DocCenterProductIndexer.resolveDocLanguage("japanese"));
        assertEquals(DocLanguage.JAPANESE, DocCenterProductIndexer.resolveDocLanguage("ja_jp"));
        // Blank text and an unknown locale both fall back to English.
        assertEquals(DocLanguage.ENGLISH, DocCenterProductIndexer.resolveDocLanguage(" "));
        assertEquals(DocLanguage.ENGLISH, DocCenterProductIndexer.resolveDocLanguage("xx_YY"));
    }

    @Test
    void webdocTakesYesAsTrueAndThenDropsTemplateMarkup() throws Exception {
        final File docSet = SampleDocSet.copy();
        // The page gets a template comment (<#-- -->) and a ${...} placeholder around the visible
        // word quokka.
        Files.writeString(new File(docSet, "beta/ug/template.html").toPath(),
                          "<html><body><p>quokka<#-- wombat --> ${numbat}</p></body></html>");
        // " Yes ", with spaces and a capital letter, must count as true.
        DocCenterProductIndexer.main(new String[] {"docroot=" + docSet, "helploc=beta", "-WebDoc= Yes "});

        final File index = new File(docSet, "beta/helpsearch");
        // find from IndexToolsTest returns "product path" for each hit; quokka is indexed, while
        // the comment text wombat is dropped.
        assertEquals(List.of("beta ug/template.html"), IndexToolsTest.find(index, "body", "quokka"));
        assertEquals(List.of(), IndexToolsTest.find(index, "body", "wombat"));
    }

    @Test
    void helplocMustBeAFolderUnderTheDocRoot() throws Exception {
        final File docSet = SampleDocSet.copy();
        final File outside = Files.createTempDirectory("elsewhere").toFile();

        // gamma has no folder in the doc set, so the message names it as an invalid help location.
        final Exception missing = assertThrows(IllegalArgumentException.class,
            () -> DocCenterProductIndexer.main(new String[] {"docroot=" + docSet, "helploc=gamma"}));
        assertTrue(missing.getMessage().contains("gamma appears to be an invalid help location"));
        // A real folder outside docroot fails differently: the message is the usage text.
        final Exception notUnder = assertThrows(IllegalArgumentException.class,
            () -> DocCenterProductIndexer.main(new String[] {"docroot=" + docSet, "helploc=" + outside}));
        assertTrue(notUnder.getMessage().startsWith("Usage:"));
    }
}
