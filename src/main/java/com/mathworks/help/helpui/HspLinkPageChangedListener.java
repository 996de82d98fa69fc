/*
 * Watches page changes and, when the new page resolves to the hsplink.html page of a documentation
 * product, fills that page with add-on links on a background thread. pageChanged filters the
 * event, resolves the URL through the default config's parser and passes the product to
 * buildPageAsynchronous. The worker then chooses a link-page implementation from the default
 * config's URL type, gathers the product's add-ons from that same config and calls
 * displayHspLinks. The default config is the file config when one is supplied, otherwise the web
 * config.
 */
package com.mathworks.help.helpui;

import com.mathworks.help.helpui.addon.DocAddOnLinkPage;
import com.mathworks.help.helpui.addon.InstalledDocDocAddOnLinkPage;
import com.mathworks.help.helpui.addon.WebDocDocAddOnLinkPage;
import com.mathworks.helpsearch.product.DocAddOn;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.html.FileUrl;
import com.mathworks.html.HtmlComponent;
import com.mathworks.html.PageChangedEvent;
import com.mathworks.html.PageChangedListener;
import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;

import java.util.Collection;

/**
 * Listener for the hsplink.html page to inject the correct HSP links for the user.
 */
public class HspLinkPageChangedListener implements PageChangedListener
{
    private final HtmlComponent fHtmlComponent;
    /**
     * Set once in the constructor; it drives URL resolution, the add-on lookup and the choice
     * between the web and installed link pages.
     */
    private final DocConfig<? extends Url> fDefaultDocConfig;
    /**
     * Supplies the web doc root that the installed link page uses for its web link; with the
     * two-argument constructor it is also the default config.
     */
    private final DocConfig<WebUrl> fWebDocConfig;

    /**
     * Create an HspLinkPageChangedListener that accepts a single DocConfig
     *
     * @param htmlComponent
     * @param docConfig
     */
    public HspLinkPageChangedListener(HtmlComponent htmlComponent, DocConfig<WebUrl> docConfig)
    {
        this(htmlComponent, docConfig, null);
    }


    /**
     * Create an HspLinkPageChangedListener that accepts two DocConfigs
     *
     * @param htmlComponent
     * @param webDocConfig used to generate web URLs for web doc build HSP installed content page
     * @param fileDocConfig used to generate file URLs for file doc build HSP installed content page
     */
    public HspLinkPageChangedListener(HtmlComponent htmlComponent, DocConfig<WebUrl> webDocConfig, DocConfig<FileUrl> fileDocConfig)
    {
        fDefaultDocConfig = fileDocConfig != null ? fileDocConfig : webDocConfig;
        fHtmlComponent = htmlComponent;
        fWebDocConfig = webDocConfig;
    }

    public void pageChanged(PageChangedEvent event)
    {
        if (event != null) {
            Url newUrl = event.getNewUrl();
            // Custom-protocol URLs are skipped before parsing, so only other URL types are
            // resolved to a doc page.
            if (newUrl != null && newUrl.getType() != Url.UrlType.CUSTOM_PROTOCOL) {
                DocPage docPage = fDefaultDocConfig.getDocUrlParser().resolve(newUrl);
                if (isHspLinkPageUrl(docPage)) {
                    // The cast holds because isHspLinkPageUrl has already checked that the doc set
                    // item is a DocProduct.
                    buildPageAsynchronous((DocProduct) docPage.getDocSetItem());
                }
            }
        }
    }

    private static boolean isHspLinkPageUrl(DocPage docPage)
    {
        // Only a relative path exactly equal to hsplink.html matches; a path such as
        // sub/hsplink.html does not.
        return docPage != null && docPage.getDocSetItem() instanceof DocProduct && docPage.getRelativeUrl().getRelativePath().equals("hsplink.html");
    }

    private void buildPageAsynchronous(final DocProduct product)
    {
        Runnable buildTask = new Runnable() {
            public void run()
            {
                buildPage(product);
            }
        };

        // Each matching page change starts its own thread, so pageChanged returns without waiting
        // for the add-on lookup or the script calls.
        new Thread(buildTask).start();
    }

    private void buildPage(final DocProduct product)
    {
        DocAddOnLinkPage linkPage = buildDocAddOnLinkPage(product);
        linkPage.displayHspLinks();
    }

    private DocAddOnLinkPage buildDocAddOnLinkPage(DocProduct product)
    {
        Collection<DocAddOn> filteredAddOns = getAddOns(fDefaultDocConfig, product);

        // A WEB config yields a page listing add-on short names; a FILE config yields a page of
        // installed links plus a web link built from the web doc root.
        switch (fDefaultDocConfig.getUrlType())
        {
            case WEB:
                return new WebDocDocAddOnLinkPage(fHtmlComponent, filteredAddOns);

            case FILE:

                return new InstalledDocDocAddOnLinkPage(fHtmlComponent,
                                                        fDefaultDocConfig.getDocRoot(),
                                                        filteredAddOns,
                                                        fWebDocConfig.getDocRoot(),
                                                        product);
        }

        return null;
    }

    private static Collection<DocAddOn> getAddOns(DocConfig<? extends Url> docConfig, DocProduct docProduct)
    {
        return docConfig.getDocumentationSet().getDocAddOnsForProduct(docProduct);
    }
}
