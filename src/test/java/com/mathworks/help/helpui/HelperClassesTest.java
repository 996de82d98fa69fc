/*
 * Tests the doc set search helper and a few small path, ordering, enum and parsing helpers, each
 * time on a fresh temporary copy of the sample doc set. The first test makes an empty
 * helpsearch-v2 folder so that the helper has an index folder to report. It then checks the
 * product list and the product filter that base codes give. The second test goes through
 * HelpPathUtils, DocPathComparator, DocLocation and DocSetParser, and edits docset.xml in its own
 * copy only.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.ProductFilter;
import com.mathworks.html.FileUrl;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The search helper and the small helpers.
 */
class HelperClassesTest {

    @Test
    void searchHelperFindsTheIndexTheDocSetAndTheProductsOfBaseCodes() throws Exception {
        final File docSet = SampleDocSet.copy();
        final File index = new File(docSet, "helpsearch-v2");
        // mkdir returns true only when the folder is new, so the expected index list can be
        // exactly this one folder.
        assertTrue(index.mkdir());

        // "AL" is alpha's base code in the sample, while "XX" matches no product, so the expected
        // filter covers alpha alone.
        final HelpBrowserSearchHelper helper = new HelpBrowserSearchHelper(docSet, new HelpBrowserLocaleHelper(), List.of("AL", "XX"));
        assertEquals(List.of(index), new ArrayList<>(helper.getSearchConfig().getIndexDirectories()));
        final List<String> products = new ArrayList<>();
        for (DocSetItem product : helper.getDocumentationSet().getAllProducts()) {
            products.add(product.getShortName() + "=" + product.getDisplayName());
        }
        assertEquals(List.of("alpha=Alpha Toolbox", "beta=Beta Blockset"), products);
        // The filters are compared through the PRODUCT search expression each one generates, not
        // as objects.
        assertEquals(ProductFilter.includeProducts(Set.of("alpha")).getSearchExpressionFilter(DocumentationSearchField.PRODUCT),
                     helper.getProductFilter().getSearchExpressionFilter(DocumentationSearchField.PRODUCT));
        // A list whose only code matches nothing, like a missing code list on the next line, gives
        // no filter at all: getProductFilter returns null. This line also covers the constructor
        // that takes a string path.
        assertNull(new HelpBrowserSearchHelper(docSet.getPath(), new HelpBrowserLocaleHelper(), List.of("XX")).getProductFilter());
        assertNull(new HelpBrowserSearchHelper(docSet, new HelpBrowserLocaleHelper()).getProductFilter());
    }

    @Test
    void smallHelpersKeepTheirStatedBehaviour() throws Exception {
        // Canonical form, so that the root and the file URLs built under it spell the same path
        // when relative paths are compared as strings.
        final File docSet = SampleDocSet.copy().getCanonicalFile();
        final Path root = docSet.toPath();
        assertEquals("alpha/ref/alphaadd.html", HelpPathUtils.getRelativeUrlFromPath(new FileUrl(new File(docSet, "alpha/ref/alphaadd.html")), root).getRelativePath());
        // A file outside the root gives null rather than a path that climbs out with "..".
        assertNull(HelpPathUtils.getRelativeUrlFromPath(new FileUrl(new File(docSet.getParentFile(), "x.html")), root));
        // The ".." segment has to be resolved, so beta/../alpha/index.html counts as being under
        // alpha.
        assertTrue(HelpPathUtils.isFileUnderPath(new File(docSet, "beta/../alpha/index.html"), root.resolve("alpha")));
        // alpha2 starts with the text "alpha" but is not inside it, so the check must compare
        // whole path segments, not string prefixes.
        assertFalse(HelpPathUtils.isFileUnderPath(new File(docSet, "alpha2/index.html"), root.resolve("alpha")));

        final List<Path> paths = new ArrayList<>(List.of(Paths.get("/a/b"), Paths.get("/a/bc"), Paths.get("/a/b/c/d"), Paths.get("/a/bd")));
        paths.sort(new DocPathComparator());
        // In the expected order the longest path comes first and /a/b comes last, with /a/bc
        // before /a/bd at equal length.
        assertEquals(List.of(Paths.get("/a/b/c/d"), Paths.get("/a/bc"), Paths.get("/a/bd"), Paths.get("/a/b")), paths);

        assertEquals(DocLocation.WEB, DocLocation.toDocLocation("web"));
        // Names match regardless of case ("Installed"), while an empty or unknown name throws
        // IllegalArgumentException.
        assertEquals(DocLocation.INSTALLED, DocLocation.toDocLocation("Installed"));
        assertThrows(IllegalArgumentException.class, () -> DocLocation.toDocLocation(""));
        assertThrows(IllegalArgumentException.class, () -> DocLocation.toDocLocation("cloud"));

        final Path docSetXml = root.resolve("docset.xml");
        // Empties beta's help-location element to check that the parser still reads the product
        // but reports no help location.
        Files.writeString(docSetXml, Files.readString(docSetXml).replace("<help-location>beta</help-location>", "<help-location/>"));
        final List<DocProduct> parsed = DocSetParser.parseDocumentationSet(docSet.getPath(), DocLanguage.ENGLISH).getAllProducts();
        // Index 1 is beta because products keep the docset.xml order alpha, beta, as the first
        // test shows.
        assertEquals("Beta Blockset", parsed.get(1).getDisplayName());
        assertNull(parsed.get(1).getHelpLocation());
    }
}
