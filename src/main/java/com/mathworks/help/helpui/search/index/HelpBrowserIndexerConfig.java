/*
 * Indexer settings rooted at one doc set directory for one language. DocumentationIndexer asks
 * this object for the doc root, each product's help folder beneath it, a locator for localized
 * files and the folder to write the index into. Both the locator and the index folder name depend
 * on whether the language is English. Nothing is mutable after construction.
 */
package com.mathworks.help.helpui.search.index;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.FileHelpPathBuilder;
import com.mathworks.helpsearch.index.IndexerConfig;
import com.mathworks.helpsearch.index.LocaleFileLocator;
import com.mathworks.helpsearch.index.LocalizedFileLocator;
import com.mathworks.helpsearch.product.DocProduct;

import java.io.File;

class HelpBrowserIndexerConfig implements IndexerConfig {
    private final File fDocSetDirectory;
    private final DocLanguage fLanguage;

    /**
     * Without a language argument, the default DocLanguage sets the locator and index folder
     * suffix.
     */
    public HelpBrowserIndexerConfig(String docSetDirectory) {
        this(docSetDirectory, DocLanguage.getDefault());
    }

    public HelpBrowserIndexerConfig(String docSetDirectory, DocLanguage language) {
        fDocSetDirectory = new File(docSetDirectory);
        fLanguage = language;
    }

    /**
     * Each product's help location is built beneath the doc root, so every product's pages resolve
     * inside the same directory.
     */
    public File getHelpLocation(DocProduct product) {
        final File docSetDirectory = getDocRoot();
        return product.getHelpLocation().buildHelpPath(docSetDirectory, new FileHelpPathBuilder());
    }

    @Override
    public LocalizedFileLocator getFileLocator() {
        // English returns null, so the indexer gets no locator; any other language gets a locator
        // for its own locale.
        if(fLanguage == DocLanguage.ENGLISH) return null;
        return new LocaleFileLocator(fLanguage.getLocale());
    }

    @Override
    public File getDocRoot() {
        return fDocSetDirectory;
    }

    // The doc set's own index, where HelpBrowserSearchConfig looks: helpsearch-v2, or helpsearch-v2_ja_JP.
    @Override
    public File getIndexDirectory() {
        return new File(fDocSetDirectory, "helpsearch-v2" + getLanguageSuffix(fLanguage));
    }

    // Index folder names carry the language and country except in English, as in "_ja_JP".
    static String getLanguageSuffix(DocLanguage language) {
        return language == DocLanguage.ENGLISH ? ""
            : "_" + language.getLocale().getLanguage() + "_" + language.getLocale().getCountry();
    }
}
