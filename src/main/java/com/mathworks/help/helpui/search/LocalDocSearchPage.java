/*
 * Holds one page of local doc search state: the search text, the selected facet filters and a
 * result page number. Pages are built from a search results URL's "qdoc" and "page" parameters or
 * from a DocumentationQuery. Fields are never reassigned; each getModifiedCopy returns a new page
 * with one value changed. getQuery rebuilds a DocumentationQuery from the stored text and facets.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.ContentFormatManager;
import com.mathworks.helpsearch.DocumentationQuery;
import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.Facetable;
import com.mathworks.html.FileUrl;

import java.util.EnumMap;
import java.util.Map;

public class LocalDocSearchPage {
    private final String fSearchString;
    /**
     * An EnumMap keeps at most one id per facet type. The constructor copies the given map into it
     * with putAll, so later changes to the caller's map do not reach this page.
     */
    private final Map<DocFacet, String> fFacets = new EnumMap<DocFacet, String>(DocFacet.class);
    private final int fPageNum;
    
    private LocalDocSearchPage(final String i_searchString, final Map<DocFacet, String> i_facets, final int i_pageNum) {
        fSearchString = i_searchString;
        fFacets.putAll(i_facets);
        fPageNum = i_pageNum;
    }
    
    public static LocalDocSearchPage fromSearchResultsPage(final FileUrl i_fileUrl) {
        final String docQueryString = i_fileUrl.getParameterValue("qdoc");
        final int resultPage  = getPageNum(i_fileUrl.getParameterValue("page"));

        final DocumentationQuery query = new DocumentationQuery(docQueryString, ContentFormatManager.CURRENT_CONTENT_FORMAT);
        return fromDocumentationQuery(query, resultPage);
    }
    
    private static int getPageNum(final String i_pageString) {
        try {
            // A missing parameter or any parse failure gives page 1, so "abc" yields 1 and "3"
            // yields 3. Zero and negative numbers such as "-2" pass through unchanged.
            return (i_pageString != null) ? Integer.parseInt(i_pageString) : 1;
        } catch (final Throwable t) {
            return 1;
        }
    }
    
    public static LocalDocSearchPage fromDocumentationQuery(final DocumentationQuery i_docQuery, final int i_pageNum) {
        return new LocalDocSearchPage(i_docQuery.getSearchText(), i_docQuery.getFacets(), i_pageNum);
    }
    
    public DocumentationQuery getQuery() {
        return new DocumentationQuery(fSearchString, fFacets);
    }
    
    public int getPageNum() {
        return fPageNum;
    }
    
    LocalDocSearchPage getModifiedCopy(final int i_pageNum) {
        return new LocalDocSearchPage(fSearchString, fFacets, i_pageNum);
    }
    
    LocalDocSearchPage getModifiedCopy(final Facetable i_facet) {
    	return getModifiedCopy(i_facet.getFacetType(), i_facet.getFacetId());
    }
    
    LocalDocSearchPage getModifiedCopy(final DocFacet i_facetType, final String i_facetId) {
        final Map<DocFacet, String> facets = cloneFacets();
        // A null id drops that facet type from the copy, and any other id replaces the id already
        // set for that type. The search text and page number are kept, so a page 3 copy with a
        // changed filter is still page 3.
        if (i_facetId == null)
            facets.remove(i_facetType);
        else
            facets.put(i_facetType, i_facetId);
        
        return new LocalDocSearchPage(fSearchString, facets, fPageNum);
    }
    
    /**
     * Returns a new modifiable map, so the edits made in getModifiedCopy leave fFacets untouched.
     */
    private Map<DocFacet, String> cloneFacets() {
        if ((fFacets != null) && !fFacets.isEmpty())
            return new EnumMap<DocFacet, String>(fFacets);
        
        return new EnumMap<DocFacet, String>(DocFacet.class);
    }
}
