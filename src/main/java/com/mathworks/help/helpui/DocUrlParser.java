/*
 * Resolves a web or file URL into a DocPage, pairing the doc set item that owns the page with the
 * page's URL relative to that item. Navigation-rule changes are first stripped from the URL, the
 * remainder is made relative to the matching doc root, and its leading path segments are looked up
 * in a registry of help locations built from the documentation set. File URLs that match no item
 * can fall back to alternate doc roots of in-product add-ons and then to custom toolbox help
 * locations; resolve takes these fallbacks while resolveUnderDocRoot does not. Registry, alternate
 * roots and the toolbox list are built once at construction.
 */
package com.mathworks.help.helpui;

import com.mathworks.help.helpui.addon.InProductDocAddOn;
import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.product.DocAddOn;
import com.mathworks.helpsearch.product.DocCustomToolbox;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.HelpLocationRegistry;
import com.mathworks.helpsearch.product.ToolboxContentType;
import com.mathworks.helpsearch.product.ToolboxHelpLocation;
import com.mathworks.html.CustomProtocolUrl;
import com.mathworks.html.FileUrl;
import com.mathworks.html.RelativeUrl;
import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;
import com.mathworks.html.UrlTransformer;
import com.mathworks.html.WebUrl;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class DocUrlParser {
    private final DocRoot<FileUrl> fLocalDocRoot;
    private final DocRoot<WebUrl> fWebDocRoot;
    private final HelpLocationRegistry fRegistry;
    private final Map<String, Path> fAltLocalDocRootMap;
    private final Collection<DocCustomToolbox> fDocCustomToolboxes;
    private final ResolveUrlTransformer fResolveUrlTransformer;
    private final ResolveUrlTransformer fUnderDocRootUrlTransformer;
    private final Map<Url.UrlType, Collection<DocUrlNavigationRule>> fDocUrlNavigationRuleMap;

    public DocUrlParser(final DocRoot<FileUrl> localDocRoot,
                        final DocRoot<WebUrl> webDocRoot,
                        final DocumentationSet docSet,
                        final Map<Url.UrlType, Collection<DocUrlNavigationRule>> urlNavigationRules) {
        fLocalDocRoot = localDocRoot;
        fWebDocRoot = webDocRoot;
        // Copied into an EnumMap so the caller's map can change afterwards without effect; a URL
        // type with no entry gets null, which removeRules treats as no rules.
        fDocUrlNavigationRuleMap = new EnumMap<>(Url.UrlType.class);
        fDocUrlNavigationRuleMap.putAll(urlNavigationRules);

        fRegistry = new HelpLocationRegistry(docSet);
        // Keyed by each root's path string so isAlternateDocRoot can match by string; equal roots
        // from several add-ons collapse into one entry.
        fAltLocalDocRootMap = buildAltDocRootMap(docSet);
        // A snapshot: toolboxes added to the documentation set later are not consulted.
        fDocCustomToolboxes = new ArrayList<>(docSet.getAllCustomToolboxes());
        // The two transformers differ only in whether file URLs may fall back to alternate roots
        // and custom toolboxes.
        fResolveUrlTransformer = new ResolveUrlTransformer(true);
        fUnderDocRootUrlTransformer = new ResolveUrlTransformer(false);
    }

    private static Map<String, Path> buildAltDocRootMap(final DocumentationSet docSet) {
        final Collection<Path> docRoots = getAltLocalDocRoots(docSet);
        final Map<String, Path> docRootMap = new HashMap<>();
        for (final Path docRoot : docRoots) {
            docRootMap.put(docRoot.toString(), docRoot);
        }
        return Collections.unmodifiableMap(docRootMap);
    }

    private static Collection<Path> getAltLocalDocRoots(final DocumentationSet docSet) {
        final Collection<Path> localDocRoots = new ArrayList<>();
        // Only InProductDocAddOn instances contribute roots; add-ons with null or empty root lists
        // add nothing.
        for (final DocAddOn docAddOn : getDocAddOns(docSet)) {
            if (docAddOn instanceof InProductDocAddOn) {
                final InProductDocAddOn inProductDocAddOn = (InProductDocAddOn) docAddOn;
                final Collection<File> altDocRoots = inProductDocAddOn.getAlternateDocRoots();
                if ((altDocRoots != null) && !altDocRoots.isEmpty()) {
                    localDocRoots.addAll(getPathsFromFiles(altDocRoots));
                }
            }
        }
        return localDocRoots;
    }

    private static Collection<Path> getPathsFromFiles(final Iterable<File> files) {
        final Collection<Path> localDocRoots = new ArrayList<>();
        for (final File file : files) {
            final Path docRoot = HelpPathUtils.getPath(file);
            // Files for which HelpPathUtils.getPath yields null are dropped rather than stored.
            if (docRoot != null) {
                localDocRoots.add(docRoot);
            }
        }
        return localDocRoots;
    }

    private static Collection<DocAddOn> getDocAddOns(final DocumentationSet docSet) {
        final Collection<DocAddOn> docAddOns = new ArrayList<>();
        for (final DocProduct docProduct : docSet.getAllProducts()) {
            final Collection<DocAddOn> addOns = docProduct.getDocAddOns();
            // Products with null or empty add-on lists are skipped.
            if ((addOns != null) && !addOns.isEmpty()) {
                docAddOns.addAll(addOns);
            }
        }
        return docAddOns;
    }

    /**
     * Full resolution with fallbacks; custom-protocol URLs, and web URLs when there is no web doc
     * root, give null.
     */
    public DocPage resolve(final Url url) {
        return fResolveUrlTransformer.transformUrl(url);
    }

    /**
     * Transforms a URL into a DocPage information object.
     */
    private class ResolveUrlTransformer extends UrlTransformer<DocPage> {
        private final boolean iResolveUnderAlternateLocations;

        private ResolveUrlTransformer(final boolean resolveUnderAlternateLocations) {
            iResolveUnderAlternateLocations = resolveUnderAlternateLocations;
        }

        @Override
        protected DocPage transformWebUrl(final WebUrl url) {
            if (fWebDocRoot == null) {
                return null;
            }
            // Matching uses the URL after the WEB rules are removed, not the URL as given.
            WebUrl webUrl = removeRules(url.toUrlBuilder(), fWebDocRoot, fDocUrlNavigationRuleMap.get(Url.UrlType.WEB));
            return resolveUnderDocRoot(webUrl, fWebDocRoot);
        }

        @Override
        protected DocPage transformFileUrl(final FileUrl url) {
            FileUrl fileUrl = removeRules(url.toUrlBuilder(), fLocalDocRoot, fDocUrlNavigationRuleMap.get(Url.UrlType.FILE));
            DocPage docPage = resolveUnderDocRoot(fileUrl, fLocalDocRoot);
            // A page with a null doc set item lies under the root but matched no registered help
            // location, so it counts as no match; the fallbacks run only for resolve, while
            // resolveUnderDocRoot returns the doc root result, possibly null or item-less, as is.
            if ((docPage == null) || (docPage.getDocSetItem() == null)) {
                // Fall back to alternate doc roots, then custom toolboxes; keep the doc root page if neither matches
                if (iResolveUnderAlternateLocations) {
                    DocPage altDocPage = resolveUnderAlternateDocRoot(fileUrl);
                    if (altDocPage == null) {
                        altDocPage = resolveUnderCustomToolbox(fileUrl);
                    }
                    if (altDocPage != null) {
                        docPage = altDocPage;
                    }
                }
            }
            return docPage;
        }

        @Override
        protected DocPage transformCustomProtocolUrl(final CustomProtocolUrl url) {
            return null;
        }

        /**
         * The DocUrlType is recomputed from the builder's current URL before each rule, so a rule
         * sees the effect of the removals before it; a null rule list leaves the URL unchanged.
         */
        private <T extends Url> T removeRules(final UrlBuilder<T> urlBuilder, final DocRoot<T> docRoot,
                                              final Iterable<DocUrlNavigationRule> navRules) {
            if (navRules != null) {
                for (DocUrlNavigationRule navRule : navRules) {
                    navRule.remove(urlBuilder, docRoot.getDocUrlType(urlBuilder.toUrl()));
                }
            }
            return urlBuilder.toUrl();
        }
    }


    /**
     * Same as resolve but without the alternate-root and custom-toolbox fallbacks.
     */
    public DocPage resolveUnderDocRoot(final Url url) {
        return fUnderDocRootUrlTransformer.transformUrl(url);
    }

    /**
     * Transform a URL into a DocPage if it lies under the given doc root and is not the search page.
     * Otherwise, null is returned.
     */
    private <T extends Url> DocPage resolveUnderDocRoot(final T url, final DocRoot<T> docRoot) {
        if (docRoot.getDocUrlType(url) == DocUrlType.SEARCH) {
            return null;
        }
        final RelativeUrl relativeUrl = docRoot.getRelativeUrlTo(url);
        if (relativeUrl != null) {
            final DocPage page = toDocPage(relativeUrl);
            if (page != null) {
                return page;
            }
        }
        // A URL under the root that matches no help location still yields a DocPage with a null
        // item, which transformFileUrl uses as the cue to try fallbacks; a URL outside the root
        // yields null.
        return (relativeUrl != null) ? new DocPage(null, relativeUrl) : null;
    }

    private DocPage resolveUnderAlternateDocRoot(final FileUrl url) {
        final RelativeUrl relativeUrl = getRelativeUrlFromAlternateDocRoot(url);
        if (relativeUrl != null) {
            final DocPage page = toDocPage(relativeUrl);
            if (page != null) {
                return page;
            }
            // As with the main doc root, a match on an alternate root with no registered help
            // location gives an item-less page.
            return new DocPage(null, relativeUrl);
        }
        return null;
    }

    private RelativeUrl getRelativeUrlFromAlternateDocRoot(final FileUrl fileUrl) {
        // Returns the relative URL under the first alternate root, in map iteration order, that
        // contains the file.
        for (final Path docRoot : fAltLocalDocRootMap.values()) {
            final RelativeUrl relUrl = HelpPathUtils.getRelativeUrlFromPath(fileUrl, docRoot);
            if (relUrl != null) {
                return relUrl;
            }
        }
        return null;
    }

    public boolean isAlternateDocRoot(final File file) {
        final Path path = HelpPathUtils.getPath(file);
        // An exact path match against a registered root; files below a root return false.
        return (path != null) && fAltLocalDocRootMap.containsKey(path.toString());
    }

    /**
     * Split the relative url into parts delimited by "/" and find the shortest leading path that is
     * a registered help location. The rest of the path becomes the url relative to that doc set item.
     * Returns null if no leading path matches.
     */
    private DocPage toDocPage(final RelativeUrl relativeUrl) {
        final String relativeUrlPath = relativeUrl.getRelativePath();
        final String[] parts = relativeUrlPath.split("/");
        final StringBuilder currentPath = new StringBuilder();
        // Example: for a/b/c.html with only a/b registered, a is tried and fails, then a/b
        // matches, and substring skips the slash to leave c.html; parameters and target carry
        // over.
        for (String part : parts) {
            if (currentPath.length() > 0) {
                currentPath.append('/');
            }
            currentPath.append(part);
            final DocSetItem docSetItem = fRegistry.getItemByHelpLocation(currentPath.toString());
            if (docSetItem != null) {
                // A trailing slash also takes this branch: a/b/ splits to a and b, so the
                // remainder is the empty string.
                if (relativeUrlPath.length() > currentPath.length()) {
                    final String nameRemainder = relativeUrlPath.substring(currentPath.length() + 1);
                    final RelativeUrl subRelativeUrl = new RelativeUrl(nameRemainder, relativeUrl.getParameters(), relativeUrl.getTarget());
                    return new DocPage(docSetItem, subRelativeUrl);
                }
                // The whole path named the help location itself, so the page is the item's root
                // with an empty relative path.
                return new DocPage(docSetItem, new RelativeUrl("", relativeUrl.getParameters(), relativeUrl.getTarget()));
            }
        }
        return null;
    }

    /**
     * Toolboxes are tried in list order and, within each, help locations in their order; the first
     * match wins.
     */
    private DocPage resolveUnderCustomToolbox(final FileUrl url) {
        for (DocCustomToolbox docCustomToolbox : fDocCustomToolboxes) {
            final DocPage docPage = resolveUnderCustomToolbox(docCustomToolbox, url);
            if (docPage != null) {
                return docPage;
            }
        }
        return null;
    }

    private DocPage resolveUnderCustomToolbox(final DocCustomToolbox docCustomToolbox, final FileUrl url) {
        for (ToolboxHelpLocation toolboxHelpLocation : docCustomToolbox.getToolboxHelpLocations()) {
            final DocPage docPage = resolveUnderCustomToolbox(docCustomToolbox, toolboxHelpLocation, url);
            if (docPage != null) {
                return docPage;
            }
        }
        return null;
    }

    private DocPage resolveUnderCustomToolbox(final DocCustomToolbox docCustomToolbox, final ToolboxHelpLocation toolboxHelpLoc,
                                              final FileUrl url) {
        final HelpLocation helpLoc = toolboxHelpLoc.getHelpLocation();
        // The toolbox location is built under the local doc root, and the file must lie inside it
        // to match.
        final FileUrl baseUrl = fLocalDocRoot.buildHelpLocationUrl(helpLoc);
        final Path toolboxPath = HelpPathUtils.getPath(baseUrl.getFile());
        if ((toolboxPath != null) && HelpPathUtils.isFileUnderPath(url.getFile(), toolboxPath)) {
            final RelativeUrl relUrl = HelpPathUtils.getRelativeUrlFromPath(url, toolboxPath);
            // Non-example content matches on location alone; example content must also be the
            // landing page or be listed by the demos file.
            if ((toolboxHelpLoc.getToolboxContentType() != ToolboxContentType.EXAMPLE) || isExampleInDemosXml(toolboxHelpLoc, relUrl)) {
                return new DocPage(docCustomToolbox, relUrl, toolboxHelpLoc.getHelpLocation());
            }
        }
        return null;
    }

    private boolean isExampleInDemosXml(final ToolboxHelpLocation toolboxHelpLoc, final RelativeUrl relUrl) {
        // The landing page is accepted without reading any file.
        if (relUrl.equals(RelativeUrl.fromString(toolboxHelpLoc.getLandingPage()))) {
            return true;
        }
        try {
            // Only the relative path is compared, so parameters and target on the URL do not
            // affect membership; any failure counts as not listed.
            return getDemosFromXmlFile(toolboxHelpLoc).contains(RelativeUrl.fromString(relUrl.getRelativePath()));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Protected and overridable. The file parsed is the landing page under the toolbox help
     * location, and the keys of the parse result are the listed pages; any failure gives an empty
     * set, leaving only the landing page accepted.
     */
    protected Collection<RelativeUrl> getDemosFromXmlFile(final ToolboxHelpLocation toolboxHelpLoc) {
        try {
            final FileUrl xmlUrl = getLandingPageUrl(toolboxHelpLoc);
            final DemosXmlParser xmlParser = new DemosXmlParser(xmlUrl.getFile());
            return xmlParser.parse().keySet();
        } catch (Exception ex) {
            return Collections.emptySet();
        }
    }

    private FileUrl getLandingPageUrl(final ToolboxHelpLocation toolboxHelpLoc) {
        // Appends the landing-page path to the help location URL built under the local doc root.
        final UrlBuilder<FileUrl> builder = fLocalDocRoot.buildHelpLocationUrl(toolboxHelpLoc.getHelpLocation()).toUrlBuilder();
        builder.append(toolboxHelpLoc.getLandingPage());
        return builder.toUrl();
    }
}
