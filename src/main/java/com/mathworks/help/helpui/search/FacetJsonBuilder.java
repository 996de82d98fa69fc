/*
 * Builds the facet JSON for a results page: a refinement panel per facet type, and a list of the
 * currently selected facets. For each facet type it emits a title and one of two things. Without a
 * selection, it emits a capped list of facets that narrow the search. With a selection, it emits a
 * nested chain from the topmost ancestor down to the selected facet, with the narrowing list
 * placed at the innermost level. Every facet entry carries a URL query, made by modifying a copy
 * of the stored search page and passing it to the doc root's URL builder. Labels come from one
 * shared visitor.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.DocFacetResults;
import com.mathworks.helpsearch.facets.Facetable;
import com.mathworks.html.Url;
import com.mathworks.search.facet.FacetResult;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class FacetJsonBuilder {

    private final Iterable<DocFacetResults> fFacetResultsList;
    private final LocalDocSearchPage fSearchPage;
    private final DocRoot fDocUrlBuilder;
    /**
     * Shared by every call: each label is read with getMessage directly after accept on the same
     * facet, so no other facet may be visited between those two calls.
     */
    private static final FacetLabelVisitor FACET_LABEL_VISITOR = new FacetLabelVisitor();

    FacetJsonBuilder(Iterable<DocFacetResults> facetResultsList, LocalDocSearchPage searchPage, DocRoot docUrlBuilder) {
        fFacetResultsList = facetResultsList;
        // Every facet URL is derived from this copy, built with getModifiedCopy(1), rather than
        // from searchPage itself.
        fSearchPage = searchPage.getModifiedCopy(1);
        fDocUrlBuilder = docUrlBuilder;
    }

    JsonEntity getJsonFacetResults() {
        // All facet types go into one object keyed by facet prefix, which becomes the single
        // element of an array; with no facet results, the array holds one empty object.
        JsonObject entry = new JsonObject();

        for (DocFacetResults facetResults : fFacetResultsList) {
            JsonEntity jsonFacets = getJsonFacets(facetResults);
            entry.addJsonProperty(facetResults.getFacetType().getFacetPrefix(), jsonFacets);
        }

        JsonArray jsonFacets = new JsonArray();
        jsonFacets.addEntity(entry);
        return jsonFacets;
    }

    JsonEntity getJsonFacetLabel() {
        JsonArray jsonArray = new JsonArray();

        for (DocFacetResults facetResults : fFacetResultsList) {
            // Only facet types that have a selection add an entry, so the array may be empty.
            Facetable facet = facetResults.getSelectedFacet();

            if (facet != null) {
                JsonObject jsonFacetSelection = new JsonObject();

                jsonFacetSelection.addStringProperty("field", facetResults.getFacetType().getFacetPrefix());
                jsonFacetSelection.addStringProperty("value", facet.getQueryStringValue());
                facet.accept(FACET_LABEL_VISITOR);
                final String message = FACET_LABEL_VISITOR.getMessage();
                jsonFacetSelection.addStringProperty("label", message);

                jsonArray.addEntity(jsonFacetSelection);
            }

        }

        return jsonArray;
    }

    private JsonEntity getJsonFacets(DocFacetResults docFacetResults) {
        final JsonObject jsonFacet = new JsonObject();
        String facetTitle = getFacetTitle(docFacetResults.getFacetType());
        jsonFacet.addStringProperty("facettitle", facetTitle);
        JsonEntity jsonRefinableFacets = null;
        final List<FacetResult<? extends Facetable>> facetResults = docFacetResults.getResults();
        // Null and empty result lists are treated alike: no refinable list is built.
        final Boolean hasRefinableFacets = facetResults != null && !facetResults.isEmpty();
        if (hasRefinableFacets) {
            jsonRefinableFacets = getJsonRefinableFacets(docFacetResults.getResults());
        }

        final Facetable selectedFacet = docFacetResults.getSelectedFacet();
        final Boolean hasSelectedFacet = selectedFacet != null;
        jsonFacet.addStringProperty("hasrefinedfacet", hasSelectedFacet.toString());
        // With a selection, the top level reports no refinable facets; the refinable list, if any,
        // moves to the innermost level of the refined chain.
        if (hasSelectedFacet) {
            JsonEntity refinedFacet = getJsonRefinedFacet(selectedFacet, hasRefinableFacets, jsonRefinableFacets);
            jsonFacet.addJsonProperty("refinedfacet", refinedFacet);
            jsonFacet.addStringProperty("hasrefinablefacets", Boolean.FALSE.toString());
        } else {
            jsonFacet.addStringProperty("hasrefinablefacets", hasRefinableFacets.toString());
            if (hasRefinableFacets) {
                jsonFacet.addJsonProperty("refinablefacets", jsonRefinableFacets);
            }
        }
        return jsonFacet;
    }

    private static String getFacetTitle(DocFacet facetType) {
        final String evalString = HelpBrowserUtils.getString("helpbrowser.seachresults.facettitle");
        // The facet type name is lowercased with the English locale so the resource key does not
        // depend on the default locale; the text it selects fills the title template.
        String category = HelpBrowserUtils.getString("helpbrowser.seachresults.facet." + facetType.toString().toLowerCase(Locale.ENGLISH));
        return MessageFormat.format(evalString, category);
    }

    private JsonEntity getJsonRefinedFacet(Facetable selectedFacet, Boolean hasRefinableFacets, JsonEntity jsonRefinableFacets) {
        //Build up the breadcrumbs from the deepest to the shallowest
        JsonObject jsonFacet = getJsonRefinedFacet(selectedFacet);
        // The selected facet is the innermost node and the only one that can hold the refinable
        // list.
        jsonFacet.addStringProperty("hasrefinedfacet", Boolean.FALSE.toString());
        jsonFacet.addStringProperty("hasrefinablefacets", hasRefinableFacets.toString());
        if (hasRefinableFacets) {
            jsonFacet.addJsonProperty("refinablefacets", jsonRefinableFacets);
        }
        Facetable parentFacet = selectedFacet.getParent();
        // Each pass wraps the chain built so far inside its parent, so after the loop jsonFacet is
        // the topmost ancestor. Example: selected C with parent B and grandparent A gives
        // A{refinedfacet: B{refinedfacet: C}}, and each wrapper reports hasrefinedfacet true and
        // no refinable facets.
        while (parentFacet != null) {
            JsonObject jsonFacetParent = getJsonRefinedFacet(parentFacet);
            jsonFacetParent.addStringProperty("hasrefinedfacet", String.valueOf(true));
            jsonFacetParent.addJsonProperty("refinedfacet", jsonFacet);
            jsonFacetParent.addStringProperty("hasrefinablefacets", String.valueOf(false));
            jsonFacet = jsonFacetParent;
            parentFacet = parentFacet.getParent();
        }
        return jsonFacet;
    }

    private JsonObject getJsonRefinedFacet(Facetable facet) {
        facet.accept(FACET_LABEL_VISITOR);
        final String message = FACET_LABEL_VISITOR.getMessage();

        Facetable parentFacet = facet.getParent();
        LocalDocSearchPage refinedSearchPage;
        // A refined facet's URL goes one level up: with a parent, the page is refined to that
        // parent; at the top, the selection for this facet type is set to null.
        if (parentFacet != null) {
            refinedSearchPage = fSearchPage.getModifiedCopy(parentFacet);
        } else {
            refinedSearchPage = fSearchPage.getModifiedCopy(facet.getFacetType(), null);
        }
        Url url = getUrlForSearchPage(refinedSearchPage);
        String query = url.getQueryString();
        return getJsonFacet(message, facet.getQueryStringValue(), query);

    }

    private JsonEntity getJsonRefinableFacets(Iterable<FacetResult<? extends Facetable>> results) {
        // At most ten facets are listed: fifteen results give the first ten in iterator order, and
        // five give all five.
        final int maxFacets = 10;
        final Iterator<FacetResult<? extends Facetable>> it = results.iterator();
        JsonArray refinableFacets = new JsonArray();
        for (int facetsAdded = 0; facetsAdded < maxFacets && it.hasNext(); facetsAdded++) {
            refinableFacets.addEntity(getJsonRefinableFacet(it.next()));
        }

        return refinableFacets;
    }

    private JsonEntity getJsonRefinableFacet(FacetResult<? extends Facetable> facetResult) {
        Facetable facet = facetResult.getCategory();
        facet.accept(FACET_LABEL_VISITOR);
        final String message = FACET_LABEL_VISITOR.getMessage();
        // The URL comes from a copy of the stored page modified with this facet's category.
        Url url = getUrlForSearchPage(fSearchPage.getModifiedCopy(facetResult.getCategory()));
        final String query = url.getQueryString();

        return getJsonFacet(message, facet.getQueryStringValue(), query);
    }

    private Url getUrlForSearchPage(LocalDocSearchPage searchPage) {
        return fDocUrlBuilder.buildSearchPageUrl(searchPage.getQuery(), searchPage.getPageNum());
    }

    private static JsonObject getJsonFacet(String title, String id, String query) {
        JsonObject jsonFacet = new JsonObject();
        jsonFacet.addStringProperty("facetname", title);
        // The count is always sent as an empty string.
        jsonFacet.addStringProperty("facetcount", "");
        jsonFacet.addStringProperty("facetid", id);
        // The query string is escaped for HTML before it is embedded.
        jsonFacet.addStringProperty("faceturlquery", DocSearchJsonUtils.escapeEncodedStringForHTML(query));

        return jsonFacet;
    }

}
