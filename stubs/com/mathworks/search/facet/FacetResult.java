// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search.facet;

/** A facet value and the number of hits that carry it. */
public class FacetResult<T> {
    private final T fCategory;
    private final int fCount;

    public FacetResult(T category, int count) {
        fCategory = category;
        fCount = count;
    }

    public T getCategory() {
        return fCategory;
    }

    public int getCount() {
        return fCount;
    }
}
