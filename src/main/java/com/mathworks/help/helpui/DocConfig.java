package com.mathworks.help.helpui;

import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.ProductFilter;
import com.mathworks.html.FileUrl;
import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Map;

/**
 * An item that includes all of the information needed to representat a particular doc entity or configuration (a
 * release, a release and a locale, or some other product set, for instance). This includes the release/locale, the root
 * of doc pages, the doc set itself (containing products and add-ons), the URL parser for doc parsing and navigation,
 * and the search config for building searches based on this configuration.
 */
public interface DocConfig<T extends Url> {

    DocRoot<T> getDocRoot();

    DocUrlParser getDocUrlParser();

    SearchConfig getSearchConfig();

    /**
     * The next getSearchConfig call rebuilds the search config.
     */
    void invalidateSearchConfig();

    DocumentationSet getDocumentationSet();

    ProductFilter getProductFilter();

    Url.UrlType getUrlType();

    /**
     * The map is keyed by URL type. The search page listener reads only the FILE entry.
     */
    Map<Url.UrlType, Collection<DocUrlNavigationRule>> getDocUrlNavigationRules();

    /**
     * Callers in this package treat a null result as having no local doc root.
     */
    DocConfig<FileUrl> toLocalConfig();

    /**
     * AbstractDocConfig treats either exception as having no web doc root.
     */
    DocConfig<WebUrl> toWebConfig() throws MalformedURLException, UnsupportedOperationException;

}
