/*
 * Turns a search facet into its display label by double dispatch: the facet's accept method calls
 * the visit overload for its kind, which stores a label in fMessage, and getMessage then returns
 * it.
 */
package com.mathworks.help.helpui.search;

import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.ResultCategory;
import com.mathworks.helpsearch.facets.DocumentationFacetVisitor;
import com.mathworks.helpsearch.facets.FacetableDocSetItem;

class FacetLabelVisitor implements DocumentationFacetVisitor {
	private String fMessage;
	
	public FacetLabelVisitor() {
		
	}
	
	String getMessage() {
		return fMessage;
	}
	
	private void setMessage(final String i_message) {
		fMessage = i_message;
	}

	@Override
	public void visit(ResultCategory i_category) {
		setMessage(i_category.getLabel());
	}

	@Override
	public void visit(FacetableDocSetItem i_docSetItem) {
		setMessage(i_docSetItem.getDisplayName());
	}

	@Override
	public void visit(InformationType i_infoType) {
		// Information types supply a resource key rather than text, so the label is looked up in
		// the help browser strings.
		setMessage(HelpBrowserUtils.getString(i_infoType.getLabelKey()));
	}
}
