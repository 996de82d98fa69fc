/*
 * Command-line entry point that builds a search index for a documentation set on disk and exits
 * with status 0 on success or 1 on failure. It turns an optional language argument into a
 * DocLanguage, builds a HelpBrowserIndexerConfig, parses the doc set, and passes both to
 * DocumentationIndexer.
 */
package com.mathworks.help.helpui.search.index;

import com.mathworks.help.helpui.LocalDocSetParser;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.index.DocumentationIndexer;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.search.SearchException;

import java.io.IOException;
import java.util.Locale;

public class DocCenterIndexer {
    public static void main(String[] args) throws IOException, SearchException {
        // At least one argument is required, since args[0] is read without a length check.
        final String docSetDirectory = args[0];

        final HelpBrowserIndexerConfig config;
        if(args.length > 1){
            final DocLanguage docLanguage = getDocLanguage(args[1]);
            config = new HelpBrowserIndexerConfig(docSetDirectory, docLanguage);
        } else {
            config = new HelpBrowserIndexerConfig(docSetDirectory);
        }

        // The doc set is always parsed as English; the language argument only reaches the indexer
        // through the config.
        final DocumentationSet docSet = LocalDocSetParser.create(docSetDirectory, DocLanguage.ENGLISH).getDocSet();
        final boolean success = new DocumentationIndexer(config, docSet, null, new NekoHtmlDomAdapter()).index();
        System.exit(success ? 0 : 1);
    }

    private static DocLanguage getDocLanguage(String arg) {
        // Only the language part is compared, so "JA" becomes "ja" and matches the first constant
        // whose locale language is "ja", whatever its country.
        final Locale locale = new Locale(arg.toLowerCase(Locale.ENGLISH));
        for(DocLanguage language : DocLanguage.values()){
            if(language.getLocale().getLanguage().equals(locale.getLanguage())){
                return language;
            }
        }
        // An unrecognised code does not fail; it falls back to the default language.
        return DocLanguage.getDefault();
    }
}
