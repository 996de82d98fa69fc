// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search;

import java.util.List;

/** A text with the extents that matched a search, in ascending order and not overlapping. */
public class SearchHighlight {
    private final String fOriginalText;
    private final String fHighlightText;
    private final List<Extent> fExtents;

    public SearchHighlight(String originalText, String highlightText, List<Extent> extents) {
        fOriginalText = originalText;
        fHighlightText = highlightText;
        fExtents = extents;
    }

    public String getOriginalText() {
        return fOriginalText;
    }

    public String getHighlightText() {
        return fHighlightText;
    }

    public List<Extent> getExtents() {
        return fExtents;
    }

    /** Characters start (inclusive) to end (exclusive) of the highlight text. */
    public static class Extent {
        private final int fStart;
        private final int fEnd;
        private final String fText;

        public Extent(int start, int end, String text) {
            fStart = start;
            fEnd = end;
            fText = text;
        }

        public int getStart() {
            return fStart;
        }

        public int getEnd() {
            return fEnd;
        }

        public String getText() {
            return fText;
        }
    }
}
