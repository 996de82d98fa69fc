// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.facets.DocFacetResults;
import com.mathworks.helpsearch.facets.Facetable;

/** The labels of the selected facets for the page's populateLookupTable: [{field, value, label}]. */
public class FacetLabelJsonEntity extends JsonEntity {
    private final JsonArray fJson = new JsonArray();

    public FacetLabelJsonEntity(SearchJsonRequest request) {
        for (DocFacetResults facetResults : request.getFacetResults()) {
            final Facetable selected = facetResults.getSelectedFacet();
            if (selected != null) {
                final JsonObject label = new JsonObject();
                label.addStringProperty("field", facetResults.getFacetType().getFacetPrefix());
                label.addStringProperty("value", selected.getQueryStringValue());
                label.addStringProperty("label", String.valueOf(request.getStrings().getFacetLabel(selected)));
                fJson.addEntity(label);
            }
        }
    }

    @Override
    public String getJsonString() {
        return fJson.getJsonString();
    }
}
