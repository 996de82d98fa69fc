// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes.json;

import com.mathworks.helpsearch.releasenotes.ReleaseNote;

/** What release notes are grouped by: their release, or nothing (one group of all notes). */
public enum GroupType {
    RELEASE {
        @Override
        String getGroupName(ReleaseNote note) {
            return note.getRelease();
        }
    },
    NONE {
        @Override
        String getGroupName(ReleaseNote note) {
            return "";
        }
    };

    abstract String getGroupName(ReleaseNote note);

    public GroupSortOption getDefaultSortOption() {
        return GroupSortOption.NONE;
    }
}
