/*
 * Supplies the localized text and links used in page-suggestion JSON. Group headers come from the
 * information type's label key through HelpBrowserUtils.getString. Each suggestion's link is the
 * doc root's URL for its doc-set item and path.
 */
package com.mathworks.help.helpui.suggestions;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.help.helpui.HelpBrowserUtils;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.json.suggestions.SuggestionJsonStrings;
import com.mathworks.helpsearch.suggestion.PageSuggestion;
import com.mathworks.html.FileUrl;

class ProductSuggestionStrings implements SuggestionJsonStrings {

    private final DocRoot<FileUrl> fDocRoot;

    ProductSuggestionStrings(DocRoot<FileUrl> docRoot) {
        fDocRoot = docRoot;
    }

    public String getInformationTypeHeader(InformationType type) {
        return HelpBrowserUtils.getString(type.getLabelKey());
    }

    public String getPageSuggestionPath(PageSuggestion suggestion) {
        FileUrl url = fDocRoot.buildDocSetItemUrl(suggestion.getDocSetItem(), suggestion.getPath());
        return url.toString();
    }
}
