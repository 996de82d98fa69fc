/*
 * Support package for the in-product documentation that, besides the DocSupportPackage data passed
 * to the superclass, records alternate doc root directories and a local search index directory.
 * Alternate roots are copied into a list owned by this object at construction, so later changes to
 * the caller's collection do not show, and callers only get a read-only view.
 */
package com.mathworks.help.helpui.addon;

import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSupportPackage;
import com.mathworks.helpsearch.product.DocumentationSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A support package has a root (doc root) and alternate roots.
 * @see DocSupportPackage
 */
public class InProductDocSupportPackage extends DocSupportPackage implements InProductDocAddOn {

    private final Collection<File> fAlternateDocRoots = new ArrayList<File>();
    private final File fLocalSearchIndexDir;

    public InProductDocSupportPackage(DocumentationSet docSet, String xmlName,
                                  String htmlName, String productName,
                                  HelpLocation helpLocation, DocProduct docProduct,
                                  Collection<File> alternateDocRoots, File localSearchIndexDir) {
        super(docSet, xmlName, htmlName, productName, helpLocation, docProduct);
        // A null or empty collection leaves the list empty, so getAlternateDocRoots returns an
        // empty view instead of null.
        if (alternateDocRoots != null && !alternateDocRoots.isEmpty()) {
            fAlternateDocRoots.addAll(alternateDocRoots);
        }
        // The search index directory is stored as given, without checks, and may be null.
        fLocalSearchIndexDir = localSearchIndexDir;
    }

    @Override
    public Collection<File> getAlternateDocRoots() {
        // The view reflects the internal list but rejects changes, so only the constructor ever
        // fills it.
        return Collections.unmodifiableCollection(fAlternateDocRoots);
    }

    @Override
    public File getLocalSearchIndexDir() {
        return fLocalSearchIndexDir;
    }

}
