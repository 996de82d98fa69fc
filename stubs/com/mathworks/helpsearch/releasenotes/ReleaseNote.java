// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes;

import com.mathworks.helpsearch.product.DocSetItem;

/** One release note read back from the index. */
public class ReleaseNote {
    private final String fId;
    private final DocSetItem fDocSetItem;
    private final String fRelease;
    private final String fType;
    private final String fCategory;
    private final String fTitle;
    private final String fContent;

    public ReleaseNote(String id, DocSetItem docSetItem, String release, String type, String category,
                       String title, String content) {
        fId = id;
        fDocSetItem = docSetItem;
        fRelease = release;
        fType = type;
        fCategory = category;
        fTitle = title;
        fContent = content;
    }

    public String getId() {
        return fId;
    }

    public DocSetItem getDocSetItem() {
        return fDocSetItem;
    }

    public String getRelease() {
        return fRelease;
    }

    /** "feature" or "incompatibility". */
    public String getType() {
        return fType;
    }

    /** The category label path as written in the note, '/'-separated; empty when none. */
    public String getCategory() {
        return fCategory;
    }

    public String getTitle() {
        return fTitle;
    }

    /** The note's inner HTML. */
    public String getContent() {
        return fContent;
    }
}
