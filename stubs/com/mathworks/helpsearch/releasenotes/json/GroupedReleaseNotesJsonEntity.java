// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes.json;

import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.releasenotes.ReleaseNote;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteResults;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Release notes as JSON, grouped:
 * {'groupby':'release','sortby':'none','groups':[{'name':'R2025b','notes':[{'id','product',
 * 'productname','release','type','category','title','content'}…]}…],'filter':{…}}.
 * Groups come in the order of their first note; the filter object holds the added filter params.
 */
public class GroupedReleaseNotesJsonEntity extends JsonEntity {
    private final ReleaseNoteResults fResults;
    private final GroupType fGroupType;
    private final GroupSortOption fSortOption;
    private final JsonObject fFilter = new JsonObject();

    public GroupedReleaseNotesJsonEntity(ReleaseNoteResults results, GroupType groupType, GroupSortOption sortOption) {
        fResults = results;
        fGroupType = groupType;
        fSortOption = sortOption;
    }

    public void addFilterObject(Map<String, String> filterParams) {
        for (Map.Entry<String, String> param : filterParams.entrySet()) {
            fFilter.addStringProperty(param.getKey(), param.getValue());
        }
    }

    @Override
    public String getJsonString() {
        final Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (ReleaseNote note : fResults.getReleaseNotes()) {
            groups.computeIfAbsent(fGroupType.getGroupName(note), name -> new JsonArray()).addEntity(toJson(note));
        }
        final JsonArray groupArray = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            final JsonObject groupObject = new JsonObject();
            groupObject.addStringProperty("name", group.getKey());
            groupObject.addJsonProperty("notes", group.getValue());
            groupArray.addEntity(groupObject);
        }
        final JsonObject json = new JsonObject();
        json.addStringProperty("groupby", fGroupType.name().toLowerCase());
        json.addStringProperty("sortby", fSortOption.name().toLowerCase());
        json.addJsonProperty("groups", groupArray);
        json.addJsonProperty("filter", fFilter);
        return json.getJsonString();
    }

    private static JsonObject toJson(ReleaseNote note) {
        final JsonObject json = new JsonObject();
        json.addStringProperty("id", note.getId());
        json.addStringProperty("product", note.getDocSetItem() == null ? "" : note.getDocSetItem().getShortName());
        json.addStringProperty("productname", note.getDocSetItem() == null ? "" : note.getDocSetItem().getDisplayName());
        json.addStringProperty("release", note.getRelease());
        json.addStringProperty("type", note.getType());
        json.addStringProperty("category", note.getCategory());
        json.addStringProperty("title", note.getTitle());
        json.addStringProperty("content", note.getContent());
        return json;
    }
}
