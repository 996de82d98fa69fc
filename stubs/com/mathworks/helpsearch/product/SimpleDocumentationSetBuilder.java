// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.ContentFormat;
import com.mathworks.helpsearch.DocLanguage;

/**
 * Builds a live doc set: {@link #toDocumentationSet()} always returns the same set, and items added
 * later show up in it.
 */
public class SimpleDocumentationSetBuilder<T extends SimpleDocumentationSet> implements DocumentationSetBuilder<T> {
    private final T fDocSet;

    private SimpleDocumentationSetBuilder(T docSet) {
        fDocSet = docSet;
    }

    public static SimpleDocumentationSetBuilder<SimpleDocumentationSet> create(ContentFormat format, DocLanguage language) {
        return new SimpleDocumentationSetBuilder<>(new SimpleDocumentationSet(format, language));
    }

    @Override
    public void addDocSetItem(DocSetItem item) {
        item.accept(new DocSetItemVisitor<Void>() {
            @Override
            public Void visitDocProduct(DocProduct product) {
                fDocSet.addProduct(product);
                return null;
            }

            @Override
            public Void visitDocAddOn(DocAddOn addOn) {
                fDocSet.addDocAddOn(addOn);
                return null;
            }

            @Override
            public Void visitDocCustomToolbox(DocCustomToolbox customToolbox) {
                return null;
            }
        });
    }

    @Override
    public void setBaseCodeMap(ProductBaseCodeMap baseCodeMap) {
        fDocSet.setBaseCodeMap(baseCodeMap);
    }

    @Override
    public T toDocumentationSet() {
        return fDocSet;
    }
}
