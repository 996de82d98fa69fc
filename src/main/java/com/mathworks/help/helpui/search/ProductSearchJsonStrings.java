/*
 * Supplies the localized labels and text that the search JSON formatters need for product-level
 * doc search. Most strings come from the help browser resource strings through
 * HelpBrowserUtils.getString, with MessageFormat filling in arguments. Facet labels are resolved
 * through a FacetLabelVisitor, and help locations become URL strings through the doc root given to
 * the constructor.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.Facetable;
import com.mathworks.helpsearch.json.search.SearchJsonStrings;
import com.mathworks.html.FileUrl;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Provides strings used by com/mathworks/helpsearch/json/search/*Formatter
 * for the product level doc search.
 */
public class ProductSearchJsonStrings implements SearchJsonStrings {
    private final DocRoot<FileUrl> fDocRoot;

    public ProductSearchJsonStrings(final DocRoot<FileUrl> i_docRoot) {
        fDocRoot = i_docRoot;
    }

    @Override
    public String getFacetHeaderLabel(final DocFacet i_facetType) {
        final String facetLabelFormat = HelpBrowserUtils.getString("helpbrowser.seachresults.facettitle");
        // The enum name is lowercased with a fixed English locale, so the resource key does not
        // change with the default locale. Under a Turkish default, for example, "I" would
        // otherwise become a dotless "ı". A constant named ABC gives the key suffix "abc".
        final String facetTypeString = i_facetType.toString().toLowerCase(Locale.ENGLISH);
        final String facetTypeLabel = HelpBrowserUtils.getString("helpbrowser.seachresults.facet." + facetTypeString);
        return MessageFormat.format(facetLabelFormat, facetTypeLabel);
    }

    @Override
    public String getFacetLabel(final Facetable i_facet) {
    	// accept calls the visit overload for the facet's concrete kind, which leaves the label in
    	// the visitor for getMessage.
    	FacetLabelVisitor labelGetter = new FacetLabelVisitor();
    	i_facet.accept(labelGetter);
    	return labelGetter.getMessage();
    }

    @Override
    public String getResultPageText(final int i_start, final int i_end, final int i_total) {
        final String page_pattern = HelpBrowserUtils.getString("helpbrowser.seachresults.summary");
        // Start, end and total fill {0}, {1} and {2} in the pattern. MessageFormat formats these
        // ints with locale grouping, so a total of 1500 can appear as "1,500".
        return MessageFormat.format(page_pattern, i_start,i_end, i_total);
    }

    @Override
    public String getHelpLocationString(final HelpLocation i_helpLocation) {
        // The doc root turns the help location into a file URL, and its string form is what the
        // JSON carries.
        final FileUrl helpLoc = fDocRoot.buildHelpLocationUrl(i_helpLocation);
        return helpLoc.toString();
    }

    @Override
    public String getDocumentationString() {
        return HelpBrowserUtils.getString("helpbrowser.searchresults.documentation_label");
    }

    @Override
    public String getExamplesString() {
        return HelpBrowserUtils.getString("helpbrowser.searchresults.examples_label");
    }

    @Override
    public String getSearchTextDesc(final String i_searchText) {
        final String page_pattern = HelpBrowserUtils.getString("helpbrowser.seachresults.searchtext");
        return MessageFormat.format(page_pattern, i_searchText);
    }

    public String getRequiredProductsLabel() {
        return (HelpBrowserUtils.getString("helpbrowser.searchresults.required_products_label"));
    }
}
