// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

/** An add-on to a product, such as a support package. */
public interface DocAddOn extends DocSetItem {
}
