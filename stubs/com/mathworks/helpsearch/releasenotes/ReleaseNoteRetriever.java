// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes;

import java.io.IOException;

/** Finds the release notes matching a request. */
public interface ReleaseNoteRetriever {
    ReleaseNoteResults getReleaseNotes(ReleaseNoteRequest request) throws IOException;

    void close() throws IOException;
}
