package com.mathworks.help.helpui.search.index;

import com.mathworks.help.helpui.HelpBrowserSearchConfig;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.index.IndexerConfig;
import com.mathworks.helpsearch.index.LocaleFileLocator;
import com.mathworks.helpsearch.index.LocalizedFileLocator;
import com.mathworks.helpsearch.product.DocProduct;

import java.io.File;

class HelpBrowserIndexerConfig extends HelpBrowserSearchConfig implements IndexerConfig {
    public HelpBrowserIndexerConfig(String docSetDirectory) {
        super(docSetDirectory);
    }

    public HelpBrowserIndexerConfig(String docSetDirectory, DocLanguage language) {
        super(docSetDirectory, language);
    }

    public File getHelpLocation(DocProduct product) {
        final File docSetDirectory = getDocSetDirectory();
        // Each product's help location is resolved against the doc set directory.
        return new File(docSetDirectory, product.getHelpLocation());
    }

    @Override
    public LocalizedFileLocator getFileLocator() {
        final DocLanguage language = getLanguage();
        // English gets no file locator; every other language gets one for its locale.
        if(language == DocLanguage.ENGLISH) return null;
        return new LocaleFileLocator(language.getLocale());
    }
}
