// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

/** Visits the kinds of doc set item. */
public interface DocSetItemVisitor<T> {
    T visitDocProduct(DocProduct product);

    T visitDocAddOn(DocAddOn addOn);

    T visitDocCustomToolbox(DocCustomToolbox customToolbox);
}
