/*
 * Command-line entry point that builds a doc-set item for one help folder under a doc root and
 * indexes it for search. main parses name=value arguments, checks the doc root and help folder,
 * and reduces the help folder to a '/'-separated path under the doc root. It then reads that
 * folder's item properties, resolves the language, and builds either a standalone product or a
 * support package attached to a placeholder parent product. The item, doc root and web-doc flag go
 * to the indexer. Its overrides create an indexer for the doc set's language and attach a logging
 * observer to the document iterator.
 */
package com.mathworks.help.helpui.search.index;

import com.mathworks.help.helpui.ContentFormatManager;
import com.mathworks.help.helpui.DocSetItemProperties;
import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.RelativeHelpLocation;
import com.mathworks.helpsearch.index.DocSearchIndexDocumentIterator;
import com.mathworks.helpsearch.index.IndexUtils;
import com.mathworks.helpsearch.index.IndexerConfig;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocSupportPackage;
import com.mathworks.helpsearch.product.SimpleDocProduct;
import com.mathworks.helpsearch.product.SimpleDocumentationSet;
import com.mathworks.helpsearch.product.SimpleDocumentationSetBuilder;
import com.mathworks.search.Indexer;
import com.mathworks.search.SearchField;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DocCenterProductIndexer extends AbstractIndexer {
    
    public static void main(String[] args) throws IOException {
        // Names are lower-cased and may carry one leading '-', so -DocRoot=/d and docroot=/d are
        // the same input.
        Map<String, String> inputs = parseInputs(args);
        String docRootArg = inputs.get("docroot");
        String helpLocArg = inputs.get("helploc");
        // An absent or unrecognised webdoc value means false.
        boolean isWebDoc = resolveBooleanInput( inputs.get("webdoc") );
        
        File docRoot = docRootArg == null ? null : new File(docRootArg);
        // The help location is checked before the required-field test. A doc root or help folder
        // that is not a directory gets a specific message, while a missing argument yields null
        // and falls through to the usage text below.
        String relativeHelpLoc = validateHelpLocation(docRoot, helpLocArg);
        validateRequiredFields(relativeHelpLoc, docRoot);
        
        DocSetItemProperties dsiProps = new DocSetItemProperties(docRoot, relativeHelpLoc);
        DocLanguage language = resolveDocLanguage( inputs.get("language") );
        DocSetItem dsi = buildDocSetItem(dsiProps, relativeHelpLoc, language);
        new DocCenterProductIndexer(docRoot, dsi, isWebDoc).index();
    }
    
    /**
     * Maps a language argument to a DocLanguage in three tries. A null or blank argument gives the
     * default. Otherwise the upper-cased text is tried as an enum constant name, so any letter
     * case of a constant name matches. Failing that, the text is parsed as language_COUNTRY, e.g.
     * 'ja_jp' becomes locale ja_JP, and passed to HelpBrowserUtils.getDocLanguageForLocale.
     */
    public static DocLanguage resolveDocLanguage(String languageOrLocaleStringArg) {
        if (languageOrLocaleStringArg == null || languageOrLocaleStringArg.trim().isEmpty()) {
            return DocLanguage.getDefault();
        }
        
        // If the value of "language=" is de facto the string representation of a DocLanguage enum value,
        // then try to get a DocLanguage enum value by name.
        try {
            // valueOf throws IllegalArgumentException for text that names no constant; the empty
            // catch turns that into a fall-through to locale parsing.
            DocLanguage language = DocLanguage.valueOf(languageOrLocaleStringArg.toUpperCase(Locale.ENGLISH));
            if (language != null) {
                return language;
            }
        }
        catch (Exception e) { // no-op
        }
        
        // Otherwise, use the string to create a Locale, and then get the corresponding DocLanguage.
        // Strings that give no Locale fall back to the default doc language.
        Locale locale = toLocale(languageOrLocaleStringArg);
        if (locale == null) {
            return DocLanguage.getDefault();
        }
        return HelpBrowserUtils.getDocLanguageForLocale(locale);
    }
    
    /**
     * Trims and ignores case, so ' Yes ' and 'Y' give true; null and any other text, including
     * 'false' or 'on', give false.
     */
    private static boolean resolveBooleanInput(String booleanInput) {
        if (booleanInput != null) {
            Set<String> trues = new HashSet<>( Arrays.asList("true", "t", "1", "yes", "y") );
            return trues.contains( booleanInput.trim().toLowerCase(Locale.ENGLISH) );
        }
        return false;
    }
    
    private static Locale toLocale(String locStr) {
        // 'en_us' yields tokens en and us, giving locale en_US, and tokens after the second are
        // ignored. A string of only underscores splits into no tokens, so tokens[0] throws and the
        // catch returns null.
        String[] tokens = locStr.split("_");
        try {
            String lang = tokens[0].toLowerCase(Locale.ENGLISH);
            if (tokens.length > 1) {
                String country = tokens[1].toUpperCase(Locale.ENGLISH);
                return new Locale(lang, country);
            }
            return new Locale(lang);
        }
        catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Creates a fresh documentation set with the current content format and the given language. An
     * empty base-product short name makes a standalone product. Otherwise the item becomes a
     * support package under a parent product built only from that short name, which serves as both
     * short and display name with no help location. The package is then registered as an add-on of
     * that parent.
     */
    private static DocSetItem buildDocSetItem(DocSetItemProperties dsiProps, String hloc, DocLanguage language) {
        SimpleDocumentationSet docSet = SimpleDocumentationSetBuilder.create(ContentFormatManager.CURRENT_CONTENT_FORMAT, language).toDocumentationSet();
        RelativeHelpLocation helpLocation = new RelativeHelpLocation(hloc);
        
        String shortName = dsiProps.getShortName();
        String displayName = dsiProps.getDisplayName();
        // A null or empty display name falls back to the short name.
        if (displayName == null || displayName.isEmpty()) {
            displayName = shortName;
        }
        
        String parentDocSetShortName = dsiProps.getBaseProductShortName();
        if (parentDocSetShortName.isEmpty()) {
            return new SimpleDocProduct(docSet, shortName, displayName, helpLocation);
        }
        else {
            SimpleDocProduct parentProduct = new SimpleDocProduct(docSet, parentDocSetShortName, parentDocSetShortName, (HelpLocation) null);
            String legalName = dsiProps.getLegalName();
            DocSupportPackage simpleDocAddOn = new DocSupportPackage(docSet, shortName, displayName, legalName, helpLocation, parentProduct); // parentProduct is not null
            parentProduct.addDocAddOn(simpleDocAddOn);
            return simpleDocAddOn;
        }
    }
    
    /**
     * Keeps only arguments that split into exactly two parts on '='. 'a=b=c' and a bare 'flag' are
     * dropped, and so is 'docroot=', since split discards the empty trailing value. A repeated
     * name keeps its last value, and only names are lower-cased, so values keep their case.
     */
    private static Map<String, String> parseInputs(String[] args) {
        Map<String, String> inputs = new HashMap<>();
        for (String arg : args) {
            String[] tokens = arg.split("=");
            if (tokens.length == 2) {
                String inputName = tokens[0];
                if (inputName.startsWith("-")) {
                    inputName = inputName.substring(1);
                }
                inputs.put( inputName.toLowerCase(Locale.ENGLISH), tokens[1] );
            }
        }
        return inputs;
    }
    
    /**
     * A null helpLoc here means an argument was missing or the help folder's parents never reached
     * docRoot. That case, a null docRoot and a nonexistent docRoot all throw the usage text.
     */
    private static void validateRequiredFields(String helpLoc, File docRoot) {
        if (helpLoc == null || docRoot == null || !docRoot.exists()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Usage:\n");
            sb.append("\tjava com.mathworks.help.helpui.search.index.DocCenterProductIndexer docroot=<docroot> helploc=<helploc> [language=<language>] [webdoc=<boolean>]\n");
            sb.append("\tThe docroot argument must be a valid directory, and the help location must be a relative path to a directory under docroot.\n");
            sb.append("\tThe help location directory should contain a doccenter.properties file.\n");
            sb.append("\tExamples of valid language arguments include ENGLISH, JAPANESE, EN, JA, en, ja, en_US, ja_JP, etc.");
            throw new IllegalArgumentException( sb.toString() );
        }
    }
    
    /**
     * Tries helpLoc as an absolute path first, then relative to docRoot. Returns the '/'-separated
     * path from docRoot, e.g. docRoot /d and helpLoc /d/a/b give "a/b". A missing argument gives
     * null, so the required-field check reports it.
     */
    private static String validateHelpLocation(File docRoot, String helpLoc) {
        if (docRoot == null || helpLoc == null) {
            return null;
        }
        if (!docRoot.exists() || !docRoot.isDirectory()) {
            throw new IllegalArgumentException(docRoot.getAbsolutePath() + " appears to be an invalid doc root");
        }
        
        // First try to treat helpLoc as an absolute path.
        File helpLocFile = new File(helpLoc);
        // A relative helpLoc is first tried against the working directory. If a folder of that
        // name exists there, its parent chain ends without meeting docRoot and getRelativeHelpLoc
        // returns null.
        if (!helpLocFile.exists() || !helpLocFile.isDirectory()) {
            // If that didn't work, then treat helpLoc as a relative path,
            // with parent dir equal to docRoot.
            helpLocFile = new File(docRoot, helpLoc);
        }
        
        if (!helpLocFile.exists() || !helpLocFile.isDirectory()) {
            throw new IllegalArgumentException(helpLoc + " appears to be an invalid help location");
        }
        
        return getRelativeHelpLoc(docRoot, helpLocFile);
    }
    
    /**
     * Walks up the parents until one equals docRoot. File.equals compares path strings, so the
     * match depends on helpLocFile being spelled with docRoot as its prefix; a folder not found under
     * docRoot gives null, so the required-field check reports it. helpLocFile equal to docRoot gives "".
     */
    private static String getRelativeHelpLoc(File docRoot, File helpLocFile) {
        StringBuilder sb = new StringBuilder();
        File currDir = helpLocFile;
        while (currDir != null && !currDir.equals(docRoot)) {
            // Each step prepends a separator and then the next parent's name. For /d/a/b under /d,
            // the builder holds 'b' and then 'a/b'.
            if (sb.length() > 0) {
                sb.insert(0, '/');
            }
            sb.insert(0, currDir.getName());
            currDir = currDir.getParentFile();
        }
        return currDir == null ? null : sb.toString();
    }
    
    public DocCenterProductIndexer(File docRoot, DocSetItem dsi, boolean isWebDoc) {
        super(docRoot, dsi, isWebDoc);
    }

    @Override
    protected Indexer getIndexer(IndexerConfig indexerConfig) throws IOException {
        // Reads the language from the product's documentation set, the one given to
        // SimpleDocumentationSetBuilder when the item was built.
        DocLanguage language = getProduct().getDocSet().getLanguage();
        return IndexUtils.createDocCenterIndexer(language, indexerConfig, true);
    }
    
    @Override
    protected void afterIteratorCreated(DocSearchIndexDocumentIterator<SearchField> iterator) {
        // Output goes to standard output through the observer's default constructor.
        iterator.addObserver( new LoggingIndexObserver() );
    }
}
