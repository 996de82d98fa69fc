/*
 * Implements the parts of a doc config that subclasses share. It holds the doc root and a shared
 * base object, and passes search config requests straight to that base. It builds a doc URL parser
 * once, on first request. The parser is assembled from the local and web doc roots, which come
 * from converting this config with toLocalConfig and toWebConfig, together with the doc set and
 * navigation rules that subclasses supply.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.product.ProductFilter;
import com.mathworks.html.FileUrl;
import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;

import java.net.MalformedURLException;

/**
 * Abstract implementation of DocConfig that handles lazy initialization of the parser and the search config
 */
public abstract class AbstractDocConfig<T extends Url, U extends DocConfigBase> implements DocConfig<T> {

    private final DocRoot<T> fDocRoot;
    private final U fDocConfigBase;
    private DocUrlParser fDocUrlParser;

    protected AbstractDocConfig(DocRoot<T> root, U docConfigBase) {
        fDocRoot = root;
        fDocConfigBase = docConfigBase;
    }

    /**
     * Synchronized so that concurrent first calls build only one parser; every later call returns
     * that same cached instance.
     */
    public synchronized DocUrlParser getDocUrlParser() {
        if (fDocUrlParser == null) {
            fDocUrlParser = buildDocUrlParser();
        }
        return fDocUrlParser;
    }

    protected DocUrlParser buildDocUrlParser() {
        return new DocUrlParser(getLocalDocRoot(), getWebDocRoot(), getDocumentationSet(), getDocUrlNavigationRules());
    }

    @Override
    public SearchConfig getSearchConfig() {
        return fDocConfigBase.getSearchConfig();
    }

    @Override
    public void invalidateSearchConfig() {
        fDocConfigBase.invalidateSearchConfig();
    }

    @Override
    public Url.UrlType getUrlType() {
        return fDocRoot.getUrlType();
    }

    /**
     * Yields null when this config has no local counterpart, so the parser is built without a
     * local root.
     */
    private DocRoot<FileUrl> getLocalDocRoot() {
        final DocConfig<FileUrl> local = toLocalConfig();
        return local == null ? null : local.getDocRoot();
    }

    /**
     * A web config that cannot be built, because of a malformed URL or an unsupported conversion,
     * is treated as absent, so the parser gets a null web root instead of the exception
     * propagating.
     */
    private DocRoot<WebUrl> getWebDocRoot() {
        DocConfig<WebUrl> web;
        try {
            web = toWebConfig();
        } catch (MalformedURLException | UnsupportedOperationException unused) {
            web = null;
        }
        return web == null ? null : web.getDocRoot();
    }

    @Override
    public DocRoot<T> getDocRoot() {
        return fDocRoot;
    }

    @Override
    public ProductFilter getProductFilter() {
        // Most doc configs don't need a product filter
        return null;
    }

    protected final U getDocConfigBase() {
        return fDocConfigBase;
    }

}
