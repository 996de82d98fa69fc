// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes;

import com.mathworks.helpsearch.product.DocSetItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * What release notes to find. Each attribute set keeps notes having one of its values; the
 * feature and compatibility flags keep notes of the flagged types (neither flag: every type);
 * the text keeps notes containing all of its words; the doc set item keeps that item's notes.
 */
public class ReleaseNoteRequest {
    private final Map<ReleaseNoteAttribute, String[]> fAttributes = new EnumMap<>(ReleaseNoteAttribute.class);
    private boolean fFeature;
    private boolean fCompatibility;
    private String fText;
    private DocSetItem fDocSetItem;

    public void setAttribute(ReleaseNoteAttribute attribute, String[] values) {
        fAttributes.put(attribute, values);
    }

    public void setReleases(String[] releases) {
        setAttribute(ReleaseNoteAttribute.RELEASE, releases);
    }

    public void setCategories(String[] categories) {
        setAttribute(ReleaseNoteAttribute.CATEGORY, categories);
    }

    public void setFeature(boolean feature) {
        fFeature = feature;
    }

    public void setCompatibility(boolean compatibility) {
        fCompatibility = compatibility;
    }

    public void setText(String text) {
        fText = text;
    }

    public void setDocSetItem(DocSetItem docSetItem) {
        fDocSetItem = docSetItem;
    }

    /** The attribute values to match, the type flags included as TYPE values. */
    Map<ReleaseNoteAttribute, String[]> getAttributes() {
        final Map<ReleaseNoteAttribute, String[]> attributes = new EnumMap<>(fAttributes);
        final List<String> types = new ArrayList<>();
        if (fFeature) {
            types.add(ReleaseNoteDocumentIterator.FEATURE);
        }
        if (fCompatibility) {
            types.add(ReleaseNoteDocumentIterator.INCOMPATIBILITY);
        }
        if (!types.isEmpty()) {
            attributes.put(ReleaseNoteAttribute.TYPE, types.toArray(new String[0]));
        }
        return attributes;
    }

    String getText() {
        return fText;
    }

    DocSetItem getDocSetItem() {
        return fDocSetItem;
    }
}
