// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes;

import java.util.Collections;
import java.util.List;

/** The release notes that matched a request, in index order. */
public class ReleaseNoteResults {
    private final List<ReleaseNote> fReleaseNotes;

    public ReleaseNoteResults(List<ReleaseNote> releaseNotes) {
        fReleaseNotes = Collections.unmodifiableList(releaseNotes);
    }

    public List<ReleaseNote> getReleaseNotes() {
        return fReleaseNotes;
    }
}
