// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.json.search;

import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.Facetable;

/** The texts and links the search JSON needs from the application. */
public interface SearchJsonStrings {
    String getFacetHeaderLabel(DocFacet facetType);

    String getFacetLabel(Facetable facet);

    /** The "results start to end of total" text; start and end are 1-based. */
    String getResultPageText(int start, int end, int total);

    /** The URL of a help location under the doc root. */
    String getHelpLocationString(HelpLocation helpLocation);

    String getDocumentationString();

    String getExamplesString();

    String getSearchTextDesc(String searchText);
}
