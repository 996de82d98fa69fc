// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search.relevance;

/** Page popularity of a doc set, for relevance boosts; the sample doc set has no popularity data. */
public class Popularity {
}
