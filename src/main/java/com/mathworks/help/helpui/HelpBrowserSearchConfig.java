/*
 * Builds, through the static create factory, the search index directories the help search uses,
 * plus a per-type record of add-ons and custom toolboxes that lack an index. create first looks
 * for a main index under the doc root. It then collects every custom toolbox and every product's
 * add-ons, maps each to a help directory with a visitor, and probes that directory for an index
 * whose name depends on the item type. For non-English languages, a name with a language and
 * country suffix is tried before the plain name.
 */
package com.mathworks.help.helpui;

import com.mathworks.help.helpui.addon.InProductDocAddOn;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.FileHelpPathBuilder;
import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.product.DocAddOn;
import com.mathworks.helpsearch.product.DocCustomToolbox;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocSetItemType;
import com.mathworks.helpsearch.product.DocSetItemVisitor;
import com.mathworks.helpsearch.product.DocumentationSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Default implementation of SearchConfig that is used by Help Browser.
 */
public class HelpBrowserSearchConfig implements SearchConfig
{
    // search index directory name
    private static final String[] MAIN_SEARCH_INDEX_NAMES = new String[] { "helpsearch-v2",
                                                                           "helpsearch" };
    /**
     * Per-type index names chosen by getIndexDirName: products use the v2 name, add-ons the
     * unversioned one and custom toolboxes v3.
     */
    private static final String PRODUCT_SEARCH_INDEX_NAME = "helpsearch-v2";
    private static final String ADDON_INDEX_NAME = "helpsearch";
    public static final String CUSTOM_TOOLBOX_INDEX_NAME = "helpsearch-v3";

    // all search index directories
    private final Collection<File> fAllSearchIndexes = new ArrayList<File>();
    // add-on and custom toolboxes which have no search indexes
    private final Map<DocSetItemType, Collection<DocSetItem>> fCustomToolboxesMissingIndexes = new EnumMap<DocSetItemType, Collection<DocSetItem>>(DocSetItemType.class);
    // docroot: primary synonym dir
    private final File fDocRoot;

    /**
     * Seeds the missing-index map with an empty list for every DocSetItemType, so addMissingIndex
     * can append for any type without a null check.
     */
    private HelpBrowserSearchConfig(File docRoot)
    {
        for (DocSetItemType docSetItemType : DocSetItemType.values()) {
            Collection<DocSetItem> docSetItems = new ArrayList<DocSetItem>();
            fCustomToolboxesMissingIndexes.put(docSetItemType, docSetItems);
        }

        fDocRoot = docRoot;
    }

    @Override
    public Collection<File> getIndexDirectories()
    {
        return Collections.unmodifiableCollection(fAllSearchIndexes);
    }

    @Override
    public Map<DocSetItemType, Collection<DocSetItem>> getDocSetItemsMissingIndexes()
    {
        return Collections.unmodifiableMap(fCustomToolboxesMissingIndexes);
    }

    @Override
    public File getPrimarySynonymDirectory()
    {
        return fDocRoot;
    }

    private void addIndexDirectory(File candidateIndexDir)
    {
        fAllSearchIndexes.add(candidateIndexDir);
    }

    private void addMissingIndex(DocSetItem docSetItem)
    {
        fCustomToolboxesMissingIndexes.get(docSetItem.getDocSetItemType()).add(docSetItem);
    }

    /**
     * The main index, when found, comes first in the directory list; item indexes follow in the
     * HashMap iteration order of getNonProductFullHelpDirs, not in docset order.
     */
    public static HelpBrowserSearchConfig create(File docRoot, DocumentationSet docSet, DocLanguage docLanguage)
    {
        HelpBrowserSearchConfig config = new HelpBrowserSearchConfig(docRoot);

        // 1) find the main index
        File mainIndexDir = findMainIndex(docRoot, docLanguage);
        if (mainIndexDir != null) {
            config.addIndexDirectory(mainIndexDir);
        }
        // 2) find indexes for non-product categories
        for (Map.Entry<DocSetItem, File> candidateDoc : getNonProductFullHelpDirs(docRoot, docSet).entrySet()) {
            DocSetItem candidate = candidateDoc.getKey();
            File indexDir = findLocalIndex(candidateDoc.getValue(), candidate.getDocSetItemType(), docLanguage);
            if (indexDir != null) {
                config.addIndexDirectory(indexDir);
            } else if (candidate.getDocSetItemType() != DocSetItemType.PRODUCT) {
                config.addMissingIndex(candidate);
            }
        }

        return config;
    }

    /**
     * Pairs each custom toolbox and add-on with the directory to search for its index, dropping
     * any item the visitor maps to null.
     */
    private static Map<DocSetItem, File> getNonProductFullHelpDirs(File docRoot, DocumentationSet docSet)
    {
        Map<DocSetItem, File> docSetItems = new HashMap<DocSetItem, File>();

        SearchIndexDirectoryVisitor indexDirVisitor = new SearchIndexDirectoryVisitor(docRoot);
        for (DocSetItem candidate : getNonProductDocSetItems(docSet)) {
            File indexDir = candidate.accept(indexDirVisitor);
            if (indexDir != null) {
                docSetItems.put(candidate, indexDir);
            }
        }

        return docSetItems;
    }

    /**
     * Maps a docset item to the directory in which its index is looked up. Products never get one.
     * Add-ons get one only when they are InProductDocAddOn instances, using their local search
     * index directory. Custom toolboxes get one only when they carry a help location, resolved
     * against the doc root as a file path.
     */
    private static class SearchIndexDirectoryVisitor implements DocSetItemVisitor<File>
    {
        private final File iDocRoot;

        private SearchIndexDirectoryVisitor(File docRoot)
        {
            iDocRoot = docRoot;
        }

        @Override
        public File visitDocProduct(DocProduct docProduct)
        {
            return null;
        }

        @Override
        public File visitDocAddOn(DocAddOn addOn)
        {
            if (addOn instanceof InProductDocAddOn) {
                return ((InProductDocAddOn) addOn).getLocalSearchIndexDir();
            } else {
                return null; // null means no search index
            }
        }

        @Override
        public File visitDocCustomToolbox(DocCustomToolbox customToolbox)
        {
            HelpLocation helpLocation = customToolbox.getHelpLocation();
            if (helpLocation != null) {
                return helpLocation.buildHelpPath(iDocRoot, new FileHelpPathBuilder());
            } else {
                return null;
            }
        }
    }

    /**
     * Custom toolboxes come first, then the add-ons of every product; a null or empty toolbox list
     * adds nothing.
     */
    private static Collection<DocSetItem> getNonProductDocSetItems(DocumentationSet docSet)
    {
        Collection<DocSetItem> addOnList = new ArrayList<DocSetItem>();

        List<DocCustomToolbox> customToolboxes = docSet.getAllCustomToolboxes();
        if (customToolboxes != null && !customToolboxes.isEmpty()) {
            addOnList.addAll(customToolboxes);
        }

        addOnList.addAll(getDocAddOns(docSet));

        return addOnList;
    }

    private static Collection<DocAddOn> getDocAddOns(DocumentationSet docSet)
    {
        Collection<DocAddOn> allAddOns = new ArrayList<DocAddOn>();
        for (DocProduct product : docSet.getAllProducts()) {
            Collection<DocAddOn> addOns = product.getDocAddOns();
            // A product may return null add-ons; that case is skipped rather than passed to
            // addAll, which would throw.
            if (addOns != null && !addOns.isEmpty()) {
                allAddOns.addAll(addOns);
            }
        }

        return allAddOns;
    }

    /**
     * Tries the main index names in array order, v2 before the unversioned name, and returns the
     * first that resolves to an existing directory. If none does, it returns null and create adds
     * no main index.
     */
    private static File findMainIndex(File help, DocLanguage docLanguage)
    {
        for (String indexName : MAIN_SEARCH_INDEX_NAMES) {
            File dir = getIndexDir(help, indexName, docLanguage);
            if ((dir != null) && dir.exists() && dir.isDirectory()) {
                return dir;
            }
        }

        return null;
    }

    private static File findLocalIndex(File toolboxDir, DocSetItemType docSetItemType, DocLanguage docLanguage)
    {
        return getIndexDir(toolboxDir, getIndexDirName(docSetItemType), docLanguage);
    }

    private static String getIndexDirName(DocSetItemType docSetItemType)
    {
        switch (docSetItemType) {
        case ADD_ON:
            return ADDON_INDEX_NAME;
        case CUSTOM_TOOLBOX:
            return CUSTOM_TOOLBOX_INDEX_NAME;
        default:
            return PRODUCT_SEARCH_INDEX_NAME;
        }
    }

    /**
     * Returns null when the help directory is null, missing or not a directory. Otherwise it
     * returns the candidate only if it exists, without checking that the candidate is a directory;
     * findMainIndex adds that check for the main index.
     */
    private static File getIndexDir(File helpDir, String indexDirName, DocLanguage reqLang)
    {
        if ((helpDir == null) || !helpDir.exists() || !helpDir.isDirectory()) {
            return null;
        }

        File dir = getCandidateIndexDir(helpDir, indexDirName, reqLang);
        if (dir.exists()) {
            return dir;
        }

        return null;
    }

    // Prefers a localized index directory (name_language_COUNTRY) when one exists.
    private static File getCandidateIndexDir(File helpDir, String indexDirName, DocLanguage reqLang)
    {
        // English always uses the plain name. For another language, say locale ja_JP with name
        // helpsearch-v2, the candidate is helpsearch-v2_ja_JP. If no such directory exists, the
        // plain name is returned, and getIndexDir then checks whether that exists.
        if (reqLang == DocLanguage.ENGLISH) {
            return new File(helpDir, indexDirName);
        } else {
            Locale locale = reqLang.getLocale();
            String newName = indexDirName + "_" + locale.getLanguage() + "_" + locale.getCountry();
            File candidate = new File(helpDir, newName);
            if (candidate.exists() && candidate.isDirectory()) {
                return candidate;
            } else {
                return new File(helpDir, indexDirName);
            }
        }
    }

}
