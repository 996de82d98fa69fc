package com.mathworks.help.helpui;

import com.mathworks.help.helpui.addon.InProductDocAddOn;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.product.DocCustomToolbox;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.SimpleDocumentationSet;
import com.mathworks.helpsearch.product.SimpleDocumentationSetBuilder;

import java.io.File;

/**
 * Common base class for sharing document set build logic between concrete implementations of DocConfig. This includes
 * parsing for the base doc set and caching of the doc set / custom doc set data structure, as well as caching of the
 * search config based on the relevant portion of the doc set and the locale.
 * 
 */
public class DocConfigBase {

    private final File fDocSetDir;
    private final SimpleDocumentationSetBuilder<SimpleDocumentationSet> fDocumentationSetBuilder;
    private final DocumentationSet fDocumentationSet;

    private SearchConfig fSearchConfig;

    /**
     * The doc set is parsed eagerly, so the constructor does file I/O on docSetDir.
     */
    public DocConfigBase(File docSetDir, DocLanguage language) {
        fDocSetDir = docSetDir;
        fDocumentationSetBuilder = SimpleDocumentationSetBuilder.create(ContentFormatManager.CURRENT_CONTENT_FORMAT, language);
        fDocumentationSet = parseDocSet(fDocSetDir, fDocumentationSetBuilder);
    }

    private static DocumentationSet parseDocSet(File docSetDir, SimpleDocumentationSetBuilder<SimpleDocumentationSet> builder) {
        LocalDocSetParser parser = new LocalDocSetParser(docSetDir, builder);
        return parser.getDocSet();
    }

    protected final void addDocAddOns(Iterable<InProductDocAddOn> docAddOns) {
        addDocSetItems(docAddOns);
    }

    /**
     * Unlike addDocAddOns this method is not final, so subclasses may override it.
     */
    protected void addDocCustomToolboxes(Iterable<DocCustomToolbox> customToolboxes) {
        addDocSetItems(customToolboxes);
    }

    /**
     * Each item is added on its own. Any Throwable, including Errors, is printed to stderr and the
     * remaining items are still added.
     */
    protected final <U extends DocSetItem> void addDocSetItems(Iterable<U> items) {
        for (DocSetItem item : items) {
            try {
                fDocumentationSetBuilder.addDocSetItem(item);
            } catch (Throwable t) {
                System.err.println("Caught throwable while adding doc set item to doc set builder: " + t.getMessage());
            }
        }
    }

    /**
     * The search config is built lazily and cached until invalidateSearchConfig. Both methods
     * synchronize on this instance, so a reset cannot interleave with a build.
     */
    protected synchronized SearchConfig getSearchConfig() {
        if (fSearchConfig == null) {
            fSearchConfig = buildSearchConfig();
        }
        return fSearchConfig;
    }

    protected synchronized void invalidateSearchConfig() {
        fSearchConfig = null;
    }

    private SearchConfig buildSearchConfig() {
        // The language comes from the doc set itself, not directly from the constructor's language
        // argument.
        final DocLanguage language = getDocumentationSet().getLanguage();
        return HelpBrowserSearchConfig.create(fDocSetDir, fDocumentationSet, language);
    }

    protected DocumentationSet getDocumentationSet() {
        return fDocumentationSet;
    }

    public File getDocSetDir() {
        return fDocSetDir;
    }

}
