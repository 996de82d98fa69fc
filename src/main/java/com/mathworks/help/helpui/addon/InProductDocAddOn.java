package com.mathworks.help.helpui.addon;

import com.mathworks.helpsearch.product.DocAddOn;

import java.io.File;
import java.util.Collection;

/**
 * Abstraction for in-product doc add-ons, we're interested in knowing 
 * about the alternate docroots and where the search index is
 */
public interface InProductDocAddOn extends DocAddOn {

    /**
     * Directories that hold doc content in addition to the main doc root.
     */
    Collection<File> getAlternateDocRoots();

    /**
     * Directory of this add-on's local search index.
     */
    File getLocalSearchIndexDir();

}
