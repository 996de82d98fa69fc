/*
 * Turns the category trails of one search result into JSON breadcrumbs for the results page. Each
 * trail becomes an array of crumb objects. The array starts with a crumb for the result's product
 * landing page, followed by the trail's categories in the order getNodesRootFirst returns them, so
 * the whole value is an array of arrays. Every crumb carries a label, a relative path, a product
 * path built from a help location, and a localized search string. When no help location is known,
 * the product path is an empty string.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.ResultCategory;
import com.mathworks.helpsearch.WebHelpPathBuilder;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocumentationSet;

import java.text.MessageFormat;

class BreadCrumbJsonBuilder {
    /**
     * Read once when the class loads; INDEX_FILE is the relative path given to every product
     * landing crumb.
     */
    private static final String INDEX_FILE = HelpBrowserUtils.getString("helpbrowser.index.file");
    private static final String DOC_CENTER_FILE = HelpBrowserUtils.getString("helpbrowser.doccenter.file");
    
    private final DocumentationSet fDocumentationSet;
    private final Iterable<ResultCategory> fBreadCrumbs;
    /**
     * May be null, in which case every crumb this builder makes, landing crumb and category crumbs
     * alike, gets an empty product path.
     */
    private final HelpLocation fHelpLocation;
    private final String fDisplayName;

    BreadCrumbJsonBuilder(DocumentationSet documentationSet, Iterable<ResultCategory> breadCrumbs, HelpLocation helpLocation, String displayName) {
        fDocumentationSet = documentationSet;
        fBreadCrumbs = breadCrumbs;
        fHelpLocation = helpLocation;
        fDisplayName = displayName;
    }

    JsonEntity getJsonBreadcrumbs() {
        // A null trail list yields an empty array rather than failing, so results without
        // breadcrumbs still produce valid JSON.
        if (fBreadCrumbs == null) {
            return new JsonArray();
        }

        JsonArray breadCrumbs = new JsonArray();
        // One inner array per category, in iteration order; an empty list gives an empty outer
        // array.
        for (ResultCategory category : fBreadCrumbs) {
            breadCrumbs.addEntity(getJsonBreadcrumb(category));
        }

        return breadCrumbs;
    }

    private JsonEntity getJsonBreadcrumb(ResultCategory category) {
        JsonArray breadCrumbs = new JsonArray();
        // The landing crumb always leads, so a category whose nodes are A then B yields [product,
        // A, B].
        breadCrumbs.addEntity(getProductLandingPageBreadcrumb());
        for (ResultCategory node : category.getNodesRootFirst()) {
            breadCrumbs.addEntity(getJsonCrumb(node));
        }
        return breadCrumbs;
    }

    private JsonEntity getBreadcrumb(String indexString) {
        return indexString.matches("^.*(R20\\d\\d[ab]).*$") ? getLandingPageBreadcrumb(indexString) : getProductBreadcrumb(indexString);
    }

    private JsonEntity getLandingPageBreadcrumb(String indexString) {
        final String label = getBreadcrumbLabel(indexString);
        return getJsonCrumb(label, DOC_CENTER_FILE, null);
    }

    private static String getBreadcrumbLabel(String indexString){
        return MessageFormat.format(HelpBrowserUtils.getString("helpbrowser.seachresults.breadcrumb.release.label"), indexString);
    }

    private JsonEntity getProductBreadcrumb(String indexString) {
        final DocProduct product = fDocumentationSet.getProductByIndexString(indexString);
        final String label = product.getDisplayName();
        final HelpLocation helpLoc = product.getHelpLocation();
        return getProductBreadcrumb(label, helpLoc);
    }

    private JsonEntity getProductLandingPageBreadcrumb() {
        return getProductBreadcrumb(fDisplayName, fHelpLocation);
    }

    private static JsonEntity getProductBreadcrumb(String label, HelpLocation helpLoc) {
        return getJsonCrumb(label, INDEX_FILE, helpLoc);
    }

    private JsonEntity getJsonCrumb(ResultCategory category) {
        final String label = category.getLabel();
        final String relativePath = category.getRelativePath();
        // Category crumbs use the result's product location, not anything from the category, so
        // all crumbs in a trail share one product path.
        return getJsonCrumb(label, relativePath, fHelpLocation);
    }

    private static JsonEntity getJsonCrumb(String label, String relativePath, HelpLocation helpLoc) {
        // A null location short-circuits to an empty product path instead of reaching
        // getLocationPath, which would dereference it.
        final String product = (helpLoc == null) ? "" : getLocationPath(helpLoc);
        JsonObject breadCrumb = new JsonObject();
        breadCrumb.addStringProperty("label", label);
        breadCrumb.addStringProperty("relativepath", relativePath);
        breadCrumb.addStringProperty("product", product);
        // The search string is looked up again for each crumb and is the same localized text in
        // all of them.
        breadCrumb.addStringProperty("search", HelpBrowserUtils.getString("helpbrowser.seachresults.breadcrumb.search"));
        
        return breadCrumb;
    }

    private static String getLocationPath(HelpLocation helpLoc) {
        // Passes an empty prefix, so the path is only what the location builds with a
        // WebHelpPathBuilder.
        return helpLoc.buildHelpPath("", new WebHelpPathBuilder());
    }
}
