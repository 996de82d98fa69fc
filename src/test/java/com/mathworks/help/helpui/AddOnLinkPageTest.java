/*
 * Checks the scripts that an add-on link page (hsplink.html) receives listing the installed
 * add-ons of its product. Each test builds an installed doc config on its own copy of the sample
 * doc set and registers one support package under the alpha product. It then wraps the same doc
 * config base in a web config and loads a page into an HtmlPanel whose executeScript only queues
 * the script text. The assertions take the queued scripts in the order the listener sent them, so
 * the order of the populate calls is part of what is tested.
 */
package com.mathworks.help.helpui;

import com.mathworks.help.helpui.addon.InProductDocSupportPackage;
import com.mathworks.helpsearch.RelativeHelpLocation;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.html.FileUrl;
import com.mathworks.html.HtmlPanel;
import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * hsplink.html of a product gets the links of the product's installed add-ons.
 */
class AddOnLinkPageTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own copy and the
     * add-on one test registers stays out of the others.
     */
    private final File fDocSet = SampleDocSet.copy();
    /**
     * The listener may call executeScript from another thread; the blocking queue lets the tests
     * wait with poll timeouts rather than fixed sleeps.
     */
    private final BlockingQueue<String> fScripts = new LinkedBlockingQueue<>();
    /**
     * Overriding executeScript keeps the scripts from running in a browser; the panel only records
     * them.
     */
    private final HtmlPanel fHtmlPanel = new HtmlPanel(HtmlPanel.BrowserType.CHROMIUM) {
        @Override
        public void executeScript(String js) {
            fScripts.add(js);
        }
    };

    /** A web doc config as a caller builds one, on the same doc set as the installed one. */
    private static class CallerWebDocConfig extends AbstractDocConfig<WebUrl, DocConfigBase> {
        /**
         * The release name decides the releases folder that built web URLs point into, which is
         * where the first test's expected web link sits.
         */
        CallerWebDocConfig(DocConfigBase docConfigBase) throws Exception {
            super(new WebDocRoot(new DocCenterWebDocBaseRootsFactory().createBaseRoots(new WebUrl("https://doc.example.com/help"), "R2025a")), docConfigBase);
        }

        public DocumentationSet getDocumentationSet() {
            return getDocConfigBase().getDocumentationSet();
        }

        /**
         * Only the web usage rule is given, for web URLs only; it lets a page URL that carries its
         * s_cid parameter still be taken as that page.
         */
        public Map<Url.UrlType, Collection<DocUrlNavigationRule>> getDocUrlNavigationRules() {
            return Collections.singletonMap(Url.UrlType.WEB, List.of(new WebDocUsageDocUrlRule()));
        }

        public DocConfig<FileUrl> toLocalConfig() {
            return null;
        }

        /**
         * The config is already a web one, so it is its own web form.
         */
        public DocConfig<WebUrl> toWebConfig() {
            return this;
        }
    }

    /**
     * Registers one support package, AlphaHW, with its help at supportpkg/alphahw under the doc
     * set and alpha as its product; the first test expects that folder's index.html as the
     * installed link.
     */
    private HelpBrowserDocConfig installedConfigWithAddOn() {
        final HelpBrowserDocConfig config = new HelpBrowserDocConfig(fDocSet, new HelpBrowserLocaleHelper(), new FileDocRootFinder(fDocSet, Locale.US, null));
        final DocumentationSet docSet = config.getDocumentationSet();
        final DocProduct alpha = (DocProduct) docSet.getDocSetItemByShortName("alpha");
        config.getDocConfigBase().addDocAddOns(List.of(new InProductDocSupportPackage(docSet, "AlphaHW", "Alpha Hardware Support", "Alpha Hardware Support",
                new RelativeHelpLocation("supportpkg/alphahw"), alpha, null, null)));
        return config;
    }

    /**
     * The listener is added before the location is set so that it sees this first page change.
     */
    private void load(HspLinkPageChangedListener listener, String url) throws Exception {
        fHtmlPanel.addPageChangedListener(listener);
        fHtmlPanel.setCurrentLocation(url);
    }

    @Test
    void installedHspLinkPageGetsInstalledAndWebLinks() throws Exception {
        final HelpBrowserDocConfig fileConfig = installedConfigWithAddOn();
        // With the installed config as third argument, the listener is expected to send the
        // installed links first and then the web link.
        load(new HspLinkPageChangedListener(fHtmlPanel, new CallerWebDocConfig(fileConfig.getDocConfigBase()), fileConfig),
             new FileUrl(new File(fDocSet, "alpha/hsplink.html")).toString());

        // The installed link pairs the add-on's display name with the file URL of its index.html
        // in the copied doc set.
        assertEquals("populateInstalledLinks([{'displayname':'Alpha Hardware Support','helplocation':'"
                     + new FileUrl(new File(fDocSet, "supportpkg/alphahw/index.html")) + "'}]);", fScripts.poll(10, TimeUnit.SECONDS));
        // The web link points at the product's landing page under the caller config's release
        // folder.
        assertEquals("populateWebLink({'displayname':'Hardware Support Packages','helplocation':"
                     + "'https://doc.example.com/help/releases/R2025a/alpha/index.html'});", fScripts.poll(10, TimeUnit.SECONDS));
    }

    @Test
    void webHspLinkPageGetsTheAddOnNames() throws Exception {
        final HelpBrowserDocConfig fileConfig = installedConfigWithAddOn();
        // Only the web config is given, and the expected output is populateLinks with the add-on's
        // short name in lower case.
        final HspLinkPageChangedListener listener = new HspLinkPageChangedListener(fHtmlPanel, new CallerWebDocConfig(fileConfig.getDocConfigBase()));
        // Other pages, add-on pages included, get no links.
        load(listener, "https://doc.example.com/help/releases/R2025a/alpha/index.html");
        // This hsplink page sits in the add-on's folder rather than a product's, so it gets no
        // script either.
        fHtmlPanel.setCurrentLocation("https://doc.example.com/help/releases/R2025a/supportpkg/alphahw/hsplink.html");
        // The s_cid query must not stop the product's hsplink page from being recognised.
        fHtmlPanel.setCurrentLocation("https://doc.example.com/help/releases/R2025a/alpha/hsplink.html?s_cid=pl_webdoc");

        assertEquals("populateLinks(['alphahw']);", fScripts.poll(10, TimeUnit.SECONDS));
        // The one-second poll shows that no second script came, neither for the earlier pages nor
        // a repeat.
        assertEquals(null, fScripts.poll(1, TimeUnit.SECONDS));
    }
}
