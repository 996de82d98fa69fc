// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.DocFacetResults;
import com.mathworks.helpsearch.facets.Facetable;
import com.mathworks.search.facet.FacetResult;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The facet panel for the page's populateFacets: [{<facet prefix>: {facettitle, hasrefinedfacet,
 * refinedfacet?, hasrefinablefacets, refinablefacets?}}]. Each facet is {facetname, facetcount,
 * facetid, faceturlquery}, the last being the search page's URL query for choosing it. A selected
 * facet is shown as a chain from its root down (each with a link that drops it), and the values
 * to refine by hang below the deepest one.
 */
public class FacetDataJsonEntity extends JsonEntity {
    private final JsonArray fJson = new JsonArray();
    private final DocumentationQuery fQuery;
    private final SearchJsonStrings fStrings;

    public FacetDataJsonEntity(SearchJsonRequest request) {
        fQuery = request.getQuery();
        fStrings = request.getStrings();
        final JsonObject facets = new JsonObject();
        for (DocFacetResults facetResults : request.getFacetResults()) {
            facets.addJsonProperty(facetResults.getFacetType().getFacetPrefix(),
                toJson(facetResults, request.getDisplayLimit(facetResults.getFacetType())));
        }
        fJson.addEntity(facets);
    }

    private JsonObject toJson(DocFacetResults facetResults, int limit) {
        final JsonObject json = new JsonObject();
        json.addStringProperty("facettitle", fStrings.getFacetHeaderLabel(facetResults.getFacetType()));
        final JsonArray refinable = new JsonArray();
        final List<FacetResult<? extends Facetable>> results = facetResults.getResults();
        if (results != null) {
            for (int i = 0; i < results.size() && i < limit; i++) {
                final Facetable facet = results.get(i).getCategory();
                refinable.addEntity(toFacet(facet, results.get(i).getCount(), facet.getFacetType(), facet.getFacetId()));
            }
        }
        Facetable selected = facetResults.getSelectedFacet();
        if (selected == null) {
            addRefinable(json, refinable);
            return json;
        }
        // The chain is built from the selected facet up to its root.
        JsonObject chain = toFacet(selected, -1, selected.getFacetType(), selected.getParent() == null ? null : selected.getParent().getFacetId());
        addRefinable(chain, refinable);
        for (Facetable parent = selected.getParent(); parent != null; parent = parent.getParent()) {
            final JsonObject link = toFacet(parent, -1, parent.getFacetType(), parent.getParent() == null ? null : parent.getParent().getFacetId());
            link.addStringProperty("hasrefinedfacet", "true");
            link.addJsonProperty("refinedfacet", chain);
            link.addStringProperty("hasrefinablefacets", "false");
            chain = link;
        }
        json.addStringProperty("hasrefinedfacet", "true");
        json.addJsonProperty("refinedfacet", chain);
        json.addStringProperty("hasrefinablefacets", "false");
        return json;
    }

    private static void addRefinable(JsonObject json, JsonArray refinable) {
        json.addStringProperty("hasrefinedfacet", "false");
        json.addStringProperty("hasrefinablefacets", String.valueOf(refinable.size() > 0));
        if (refinable.size() > 0) {
            json.addJsonProperty("refinablefacets", refinable);
        }
    }

    /** A facet whose link selects linkId for linkType (null: clears that type); count -1: none. */
    private JsonObject toFacet(Facetable facet, int count, DocFacet linkType, String linkId) {
        final Map<DocFacet, String> facets = new EnumMap<>(DocFacet.class);
        facets.putAll(fQuery.getFacets());
        if (linkId == null) {
            facets.remove(linkType);
        } else {
            facets.put(linkType, linkId);
        }
        final String fullSearchString = new DocumentationQuery(fQuery.getSearchText(), facets).getFullSearchString();
        final JsonObject json = new JsonObject();
        json.addStringProperty("facetname", String.valueOf(fStrings.getFacetLabel(facet)));
        json.addStringProperty("facetcount", count < 0 ? "" : String.valueOf(count));
        json.addStringProperty("facetid", facet.getQueryStringValue());
        json.addStringProperty("faceturlquery", "qdoc=" + URLEncoder.encode(fullSearchString, StandardCharsets.UTF_8));
        return json;
    }

    @Override
    public String getJsonString() {
        return fJson.getJsonString();
    }
}
