/*
 * Resolves one release note by ID and returns every note from the same docset item and release. A
 * first request on the ID attribute finds the note. Its docset item and release build a second
 * request, whose results are returned. getFilterParams reports the lowest and highest release in
 * those results as startrelease and endrelease.
 */
package com.mathworks.help.helpui.releasenotes;

import com.mathworks.help.helpui.DocConfig;
import com.mathworks.helpsearch.releasenotes.ReleaseNote;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteAttribute;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteRequest;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteResults;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class IdReleaseNotesRequestBuilder extends ReleaseNoteFilter {

    private final String fId;

    IdReleaseNotesRequestBuilder(DocConfig docConfig, String id) {
        super(docConfig);
        fId = id;
    }

    @Override
    ReleaseNoteResults getReleaseNoteResults() throws IOException {
        ReleaseNoteRequest idRequest = new ReleaseNoteRequest();
        idRequest.setAttribute(ReleaseNoteAttribute.ID, new String[]{fId});

        ReleaseNoteResults idResults = getReleaseNotesForRequest(idRequest);
        List<ReleaseNote> notes = idResults.getReleaseNotes();
        // An unknown ID throws here, and the handler's catch-all then ends the request without
        // sending anything to the page.
        if(notes.isEmpty()){
            throw new IllegalArgumentException("Invalid release note ID: "+fId);
        }

        // If several notes share the ID, only the first returned is used.
        return getReleaseNotesForRequest(getFullRequestForNote(notes.get(0)));
    }

    private static ReleaseNoteRequest getFullRequestForNote(ReleaseNote releaseNote) {
        ReleaseNoteRequest request = new ReleaseNoteRequest();
        request.setDocSetItem(releaseNote.getDocSetItem());
        request.setReleases(new String[]{releaseNote.getRelease()});
        return request;
    }

    @Override
    Map<String, String> getFilterParams(ReleaseNoteResults results) {
        // TreeSet orders releases by String comparison, so first and last are the lowest and
        // highest strings. For example, R2019a and R2020b give startrelease R2019a and endrelease
        // R2020b.
        SortedSet<String> releases = new TreeSet<>();
        for(ReleaseNote note : results.getReleaseNotes()) {
            releases.add(note.getRelease());
        }
        if(!releases.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            params.put("startrelease", releases.first());
            params.put("endrelease", releases.last());
            return params;
        }
        else {
            // Empty results give no parameters.
            return Collections.emptyMap();
        }
    }
}
