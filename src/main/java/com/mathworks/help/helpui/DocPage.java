package com.mathworks.help.helpui;

import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.product.DocAddOn;
import com.mathworks.helpsearch.product.DocCustomToolbox;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocSetItemVisitor;
import com.mathworks.html.RelativeUrl;
import com.mathworks.html.Url;

/**
 * Represents a page within doc (specifically an HTML/XHTML page of content intended to be navigated directly).
 * 
 */
public class DocPage {

    private final DocSetItem fDocSetItem;
    private final RelativeUrl fRelativePath;
    private final boolean fUnderPrimaryDocRoot; // Is it an add-on, custom toolbox, or directly under the doc root?
    private final HelpLocation fHelpLocation;

    public DocPage(DocSetItem docSetItem, String relativePath) {
        this(docSetItem, RelativeUrl.fromString(relativePath));
    }

    public DocPage(DocSetItem docSetItem, RelativeUrl relativePath) {
        // The help location comes from the item and is null when the item is null.
        this(docSetItem, relativePath, getHelpLocationForDocSetItem(docSetItem));
    }

    private static HelpLocation getHelpLocationForDocSetItem(DocSetItem docSetItem) {
        return docSetItem == null ? null : docSetItem.getHelpLocation();
    }

    /**
     * helpLocation is stored as given and may be null. Whether the page is under the primary doc
     * root is derived from the item, not from helpLocation.
     */
    public DocPage(DocSetItem docSetItem, RelativeUrl relativePath, HelpLocation helpLocation) {
        fDocSetItem = docSetItem;
        fRelativePath = relativePath;
        fHelpLocation = helpLocation;
        fUnderPrimaryDocRoot = isUnderDocRoot(docSetItem);
    }

    /**
     * A null item, as used by the global landing page, counts as under the root. Products are
     * under the root; add-ons and custom toolboxes are not.
     */
    private static boolean isUnderDocRoot(DocSetItem docSetItem) {
        if (docSetItem == null) {
            return true;
        }
        return docSetItem.accept(new DocSetItemVisitor<Boolean>() {

            public Boolean visitDocProduct(DocProduct product) {
                return true;
            }

            public Boolean visitDocAddOn(DocAddOn docAddOn) {
                return false;
            }

            public Boolean visitDocCustomToolbox(DocCustomToolbox customToolbox) {
                return false;
            }

        });
    }

    public DocSetItem getDocSetItem() {
        return fDocSetItem;
    }

    public RelativeUrl getRelativeUrl() {
        return fRelativePath;
    }

    /**
     * Returns relative URL from the doc root, or null if the doc set item is not located under the root.
     * 
     * @return the relative URL
     */
    public RelativeUrl getRelativeUrlFromDocRoot() {
        // only pages of items under the primary doc root have a URL relative to it
        return fUnderPrimaryDocRoot ? DocPageUrlBuilder.buildDocPageRelativeUrl(this) : null;
    }

    /**
     * This page has no doc set item. Web roots use index.html and every other URL type uses
     * documentation-center.html.
     */
    public static DocPage getGlobalLandingPage(Url.UrlType type) {
        return new DocPage(null, getLandingPageName(type));
    }

    private static String getLandingPageName(Url.UrlType type) {
        return type == Url.UrlType.WEB ? "index.html" : "documentation-center.html"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The path is resolved relative to the item's help location when the page URL is built.
     */
    public static DocPage getDocSetItemLandingPage(DocSetItem docSetItem) {
        return new DocPage(docSetItem, "index.html"); //$NON-NLS-1$
    }

    public HelpLocation getHelpLocation() {
        return fHelpLocation;
    }

}
