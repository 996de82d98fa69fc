// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

import java.util.Iterator;
import java.util.List;

/** One slice of a result list: the hits from getStart() on, out of getFullResultCount() in all. */
public class SearchResults<T> implements Iterable<T> {
    private final List<T> fResults;
    private final int fStart;
    private final int fFullResultCount;

    public SearchResults(List<T> slice, int start, int fullResultCount) {
        fResults = slice;
        fStart = start;
        fFullResultCount = fullResultCount;
    }

    public int getFullResultCount() {
        return fFullResultCount;
    }

    public int getNumIncluded() {
        return fResults.size();
    }

    public int getStart() {
        return fStart;
    }

    /** The hit at an absolute index, from getStart() to getStart() + getNumIncluded() - 1. */
    public T getResult(int absoluteIndex) {
        return fResults.get(absoluteIndex - fStart);
    }

    @Override
    public Iterator<T> iterator() {
        return fResults.iterator();
    }
}
