// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes;

import com.mathworks.helpsearch.DocumentationSearchField;

/** The attributes a release note request can be restricted by, each with its index field. */
public enum ReleaseNoteAttribute {
    ID(DocumentationSearchField.RELEASE_NOTE_ID),
    RELEASE(DocumentationSearchField.RELEASE),
    TYPE(DocumentationSearchField.RELEASE_NOTE_TYPE),
    CATEGORY(DocumentationSearchField.CATEGORY);

    private final DocumentationSearchField fField;

    ReleaseNoteAttribute(DocumentationSearchField field) {
        fField = field;
    }

    public DocumentationSearchField getField() {
        return fField;
    }
}
