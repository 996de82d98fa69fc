/*
 * Exercises URL handling on a fresh copy of the sample doc set. The first test parses file URLs
 * into DocPage objects with the installed config's parser, including the pages of an add-on under
 * an alternate root. It also builds landing, home and search URLs back from the doc root. The
 * second applies and removes chains of navigation rules, for a Japanese installed config and for a
 * list of web rules, and checks that removal gives back the starting URL. The third builds web doc
 * roots from a release base URL and checks which URLs count as under them.
 */
package com.mathworks.help.helpui;

import com.mathworks.help.helpui.addon.InProductDocSupportPackage;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.helpsearch.RelativeHelpLocation;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocSupportPackage;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.html.FileUrl;
import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * URL parsing and building on the installed sample doc set, the navigation rules, and web doc roots.
 */
class DocUrlTest {
    /**
     * Each test instance works on its own copy.
     */
    private final File fDocSet = SampleDocSet.copy();

    /**
     * The locale helper decides the language rules; the second test passes a Japanese one to get
     * localized pages.
     */
    private HelpBrowserDocConfig config(LocaleHelper localeHelper) {
        return new HelpBrowserDocConfig(fDocSet, localeHelper, new FileDocRootFinder(fDocSet, Locale.US, null));
    }

    private FileUrl file(String relativePath) {
        return new FileUrl(new File(fDocSet, relativePath));
    }

    @Test
    void parsesFileUrlsIntoDocPagesAndBuildsThemBack() throws Exception {
        final HelpBrowserDocConfig config = config(new HelpBrowserLocaleHelper());
        // A sibling folder named after the doc set with -addons appended, given to the add-on as
        // its alternate root.
        final File altRoot = new File(fDocSet.getParentFile(), fDocSet.getName() + "-addons");
        final DocumentationSet docSet = config.getDocumentationSet();
        config.getDocConfigBase().addDocAddOns(List.of(new InProductDocSupportPackage(docSet, "AlphaHW", "Alpha Hardware", null,
                new RelativeHelpLocation("alphahw"), (DocProduct) docSet.getDocSetItemByShortName("alpha"), List.of(altRoot), null)));
        final DocUrlParser parser = config.getDocUrlParser();
        final DocRoot<FileUrl> root = config.getDocRoot();

        // The lang=en query is dropped from the page while the syntax fragment is kept, so the
        // page is ref/alphaadd.html under alpha, or alpha/ref/alphaadd.html#syntax from the doc
        // root.
        final DocPage page = parser.resolve(Url.parse(file("alpha/ref/alphaadd.html") + "?lang=en#syntax"));
        assertEquals("alpha", page.getDocSetItem().getShortName());
        assertEquals("ref/alphaadd.html", page.getRelativeUrl().getRelativePath());
        assertEquals("alpha/ref/alphaadd.html#syntax", page.getRelativeUrlFromDocRoot().toString());
        // Building the page back gives the file URL with only its fragment.
        assertEquals(Url.parse(file("alpha/ref/alphaadd.html") + "#syntax"), DocPageUrlBuilder.buildFileUrl(root, page));
        assertEquals("index.html", parser.resolveUnderDocRoot(file("index.html")).getRelativeUrl().getRelativePath());
        // A path that ends in the same alpha/index.html but lies outside the doc set does not
        // resolve.
        assertNull(parser.resolve(new FileUrl(new File(fDocSet.getParentFile(), "elsewhere/alpha/index.html"))));
        // The search template lies under the doc root but belongs to no doc set item, so it
        // resolves to null.
        assertNull(parser.resolve(file("templates/searchresults.html")));
        // Only resolve() looks under the alternate doc roots of installed add-ons.
        final FileUrl addOnPage = new FileUrl(new File(altRoot, "alphahw/ug/setup.html"));
        // The page resolves to the add-on, with its path taken relative to the add-on's folder.
        assertEquals("AlphaHW", parser.resolve(addOnPage).getDocSetItem().getShortName());
        assertEquals("ug/setup.html", parser.resolve(addOnPage).getRelativeUrl().getRelativePath());
        assertNull(parser.resolveUnderDocRoot(addOnPage));

        assertEquals(file("alpha/index.html"), root.buildDocSetItemLandingPageUrl(page.getDocSetItem()));
        assertEquals(file("documentation-center.html"), root.buildGlobalLandingPageUrl());
        // The search text is read back from qdoc as given, and the page number from page; the
        // overload taking only text adds no page parameter.
        final FileUrl search = root.buildSearchPageUrl(new DocumentationQuery("signal filter", ContentFormatManager.CURRENT_CONTENT_FORMAT), 2);
        assertEquals(file("templates/searchresults.html").getFile(), search.getFile());
        assertEquals("signal filter", search.getParameterValue("qdoc"));
        assertEquals("2", search.getParameterValue("page"));
        assertNull(root.buildSearchPageUrl("signal").getParameterValue("page"));
        // The doc root recognises the search URL it built as a SEARCH URL.
        assertEquals(DocUrlType.SEARCH, root.getDocUrlType(search));
    }

    @Test
    void navigationRulesAddTheirPartsOnApplyAndTakeThemAwayOnRemove() throws Exception {
        // The installed doc config in Japanese: the language parameter and the localized file.
        final HelpBrowserDocConfig jaConfig = config(() -> Locale.JAPAN);
        // Only the FILE rules of the Japanese config are used here.
        final DocUrlNavigationRuleHandler fileRules = new DocUrlNavigationRuleHandler(jaConfig.getDocUrlNavigationRules().get(Url.UrlType.FILE));
        final FileUrl page = file("alpha/ug/getting_started.html");
        // Applying the rules swaps in the _ja_JP file for a page that has one.
        final Url localized = fileRules.applyRules(page.toUrlBuilder(), DocUrlType.CONTENT);
        assertEquals(file("alpha/ug/getting_started_ja_JP.html"), localized);
        // Removing the rules takes away both the localized file name and the lang parameter,
        // giving back the plain page.
        assertEquals(page, fileRules.removeRules(Url.parse(localized + "?lang=ja").toUrlBuilder(), DocUrlType.CONTENT));
        final Url english = Url.parse(page + "?lang=en");
        // A URL already asking for English is left as it is, with no localized file substituted.
        assertEquals(english, fileRules.applyRules(english.toUrlBuilder(), DocUrlType.CONTENT));
        final FileUrl unlocalizedPage = file("alpha/ref/alphaadd.html");
        // A page with no localized file stays unchanged.
        assertEquals(unlocalizedPage, fileRules.applyRules(unlocalizedPage.toUrlBuilder(), DocUrlType.CONTENT));

        // The web rules.
        final DocSupportPackage addOn = new DocSupportPackage(null, "AlphaHW", "Alpha Hardware", null, null, null);
        // The expected query lists one parameter per rule in this list's order, and the fragment
        // stays at the end.
        final DocUrlNavigationRuleHandler webRules = new DocUrlNavigationRuleHandler(List.of(
                new LanguageDocUrlRule(DocLanguage.JAPANESE), new CountrySelectorDocUrlRule(),
                new DocAddOnDocUrlRule(List.of(addOn)), new ProductFilterDocUrlRule(List.of("AL", "BE")),
                new WebDocUsageDocUrlRule(), new WebTemplateDocUrlRule("R2025a")));
        final WebUrl web = new WebUrl("https://doc.example.com/help/alpha/index.html#intro");
        final Url applied = webRules.applyRules(web.toUrlBuilder(), DocUrlType.CONTENT);
        assertEquals("https://doc.example.com/help/alpha/index.html?doclanguage=ja-JP&nocookie=true&addons=alphahw"
                     + "&prodfilter=AL+BE&s_cid=pl_webdoc&docviewer=helpbrowser&docrelease=R2025a#intro", applied.toString());
        // Removing the same rules strips every added parameter and gives back the starting URL.
        assertEquals(web, webRules.removeRules(applied.toUrlBuilder(), DocUrlType.CONTENT));
        final Url custom = Url.parse("docsuggestion:word|signal");
        // A docsuggestion URL passes through the web rules unchanged.
        assertEquals(custom, webRules.applyRules(custom.toUrlBuilder(), DocUrlType.CONTENT));

        // Rules with no value leave a parameter set elsewhere in place.
        final DocUrlNavigationRuleHandler emptyRules = new DocUrlNavigationRuleHandler(List.of(
                new DocAddOnDocUrlRule(Collections.emptyList()), new ProductFilterDocUrlRule(null)));
        // The addons and prodfilter parameters were set elsewhere; rules given an empty list or
        // null do not take them away.
        final Url other = new WebUrl("https://doc.example.com/help/index.html?addons=x&prodfilter=ML");
        assertEquals(other, emptyRules.removeRules(other.toUrlBuilder(), DocUrlType.CONTENT));
    }

    @Test
    void webDocRootsBuildUnderThePrimaryRootAndAcceptTheAlternateRoot() throws Exception {
        final DocumentationSet docSet = config(new HelpBrowserLocaleHelper()).getDocumentationSet();
        final DocSetItem alpha = docSet.getDocSetItemByShortName("alpha");

        // The base names release R2024b but the factory is given R2025a, and the built URLs use
        // R2025a.
        final WebDocRoot docCenter = new WebDocRoot(new DocCenterWebDocBaseRootsFactory().createBaseRoots(
                new WebUrl("https://doc.example.com/help/releases/R2024b"), "R2025a"));
        assertEquals("https://doc.example.com/help/releases/R2025a/alpha/index.html", docCenter.buildDocSetItemLandingPageUrl(alpha).toString());
        assertEquals("https://doc.example.com/help/releases/R2025a/search.html?qdoc=signal", docCenter.buildSearchPageUrl("signal").toString());
        assertEquals("https://doc.example.com/help/releases/R2025a/index.html", docCenter.buildGlobalLandingPageUrl().toString());
        // A URL outside any releases folder counts as under this root, while one in another
        // release folder or on another host does not.
        assertTrue(docCenter.isUnderDocRoot(new WebUrl("https://doc.example.com/help/alpha/ref/alphaadd.html")));
        assertFalse(docCenter.isUnderDocRoot(new WebUrl("https://doc.example.com/help/releases/R2019b/alpha/index.html")));
        assertFalse(docCenter.isUnderDocRoot(new WebUrl("https://other.example.com/help/alpha/index.html")));
        // The parser gets null for the file root and only the web usage rule, so the s_cid
        // parameter is taken off before the relative path is found.
        final DocUrlParser parser = new DocUrlParser(null, docCenter, docSet,
                                                     Collections.singletonMap(Url.UrlType.WEB, List.of(new WebDocUsageDocUrlRule())));
        final DocPage page = parser.resolve(new WebUrl("https://doc.example.com/help/alpha/ref/alphaadd.html?s_cid=pl_webdoc"));
        assertSame(alpha, page.getDocSetItem());
        assertEquals("ref/alphaadd.html", page.getRelativeUrl().toString());

        final WebDocBaseRoots motwRoots = new MotwWebDocBaseRootsFactory().createBaseRoots(
                new WebUrl("https://doc.example.com/landing/releases/R2024b"), "R2025a");
        // With this factory, built URLs replace the releases/R2024b part of the base with
        // matlab-web.
        assertEquals("https://doc.example.com/landing/matlab-web/alpha/index.html", new WebDocRoot(motwRoots).buildDocSetItemLandingPageUrl(alpha).toString());
        // The matlab-web folder with the given release counts as the alternate root.
        assertTrue(motwRoots.isUnderAlternateDocRoot(new WebUrl("https://doc.example.com/landing/matlab-web/releases/R2025a/alpha/index.html")));
    }
}
