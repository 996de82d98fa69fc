/*
 * Turns a documentation facet into its display label: each visit overload stores the label for the
 * facet type it receives, and getMessage returns whatever the most recent visit stored, or null if
 * no visit has run yet.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.ResultCategory;
import com.mathworks.helpsearch.facets.DocumentationFacetVisitor;
import com.mathworks.helpsearch.product.DocProduct;

class FacetLabelVisitor implements DocumentationFacetVisitor
{
    private String fMessage;

    public void visit(ResultCategory practices)
    {
        setMessage(practices.getLabel());
    }

    public void visit(DocProduct docProduct)
    {
        setMessage(docProduct.getDisplayName());
    }

    public void visit(InformationType informationType)
    {
        setMessage(HelpBrowserUtils.getString(informationType.getLabelKey()));
    }

    String getMessage()
    {
        return fMessage;
    }

    private void setMessage(String message)
    {
        fMessage = message;
    }
}
