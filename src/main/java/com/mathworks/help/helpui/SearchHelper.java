package com.mathworks.help.helpui;

import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.ProductFilter;

/**
 * Structure for retrieving all necessary data for searching a documentation set
 */
public interface SearchHelper {
    /**
     * Together these three supply everything one documentation-set search needs.
     */
    public SearchConfig getSearchConfig();

    public DocumentationSet getDocumentationSet();

    public ProductFilter getProductFilter();

}
