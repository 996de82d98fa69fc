/*
 * Builds the help browser's search state once, at construction. It maps the locale helper's help
 * locale to a doc language, parses the local documentation set in the given directory, and creates
 * a search config from the directory, the doc set and the language. It may also build a filter
 * that limits results to the products mapped from the given base codes. The getters return these
 * fixed values, and the filter can be null.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.ProductBaseCodeMap;
import com.mathworks.helpsearch.product.ProductFilter;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class HelpBrowserSearchHelper implements SearchHelper {
    private final SearchConfig fSearchConfig;
    private final DocumentationSet fDocumentationSet;
    private final ProductFilter fProductFilter;

    public HelpBrowserSearchHelper(File docSetDirectory, LocaleHelper localeHelper) {
        // No base codes are passed, so the product filter is always null.
        this(docSetDirectory, localeHelper, null);
    }

    public HelpBrowserSearchHelper(String docSetDirectory, LocaleHelper localeHelper, Collection<String> baseCodes) {
        this(new File(docSetDirectory), localeHelper, baseCodes);
    }

    public HelpBrowserSearchHelper(File docSetDirectory, LocaleHelper localeHelper, Collection<String> baseCodes) {
        DocLanguage lang = HelpBrowserUtils.getDocLanguageForLocale(localeHelper.getHelpLocale());
        fDocumentationSet = LocalDocSetParser.create(docSetDirectory, lang).getDocSet();
        fSearchConfig = HelpBrowserSearchConfig.create(docSetDirectory, fDocumentationSet, lang);
        // This runs last because the filter reads the parsed doc set's base code map.
        fProductFilter = buildProductFilter(fDocumentationSet, baseCodes);
    }

    private static ProductFilter buildProductFilter(DocumentationSet docSet, Collection<String> baseCodes) {
        // A null doc set, null codes or a missing map gives a null filter, not an empty one.
        if (docSet == null || baseCodes == null) {
            return null;
        }

        ProductBaseCodeMap baseCodeMap = docSet.getBaseCodeMap();
        if (baseCodeMap == null) {
            return null;
        }

        // The HashSet copy drops duplicate codes. If no code matches a product, the set is empty
        // and the filter is null.
        Set<String> filteredDocProductNames = baseCodeMap.getDocProductsForBaseCodes(new HashSet<String>(baseCodes));
        return (filteredDocProductNames.isEmpty()) ? null : ProductFilter.includeProducts(filteredDocProductNames);
    }


    public SearchConfig getSearchConfig() {
        return fSearchConfig;
    }

    public DocumentationSet getDocumentationSet() {
        return fDocumentationSet;
    }

    /**
     * The filter may be null; see buildProductFilter.
     */
    public ProductFilter getProductFilter() {
        return fProductFilter;
    }
}
