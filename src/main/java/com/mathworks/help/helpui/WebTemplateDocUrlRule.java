/*
 * Navigation rule that, for web URLs only, adds docviewer=helpbrowser and a docrelease parameter
 * holding the release given at construction, and removes both on remove. Other URL types are left
 * alone, and the doc URL type plays no part.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

public class WebTemplateDocUrlRule implements DocUrlNavigationRule {

    private static final String DOCVIEWER_PARAM_NAME = "docviewer";
    private static final String DOCVIEWER_PARAM_VALUE = "helpbrowser";
    private static final String DOCRELEASE_PARAM_NAME = "docrelease";

    private final String fRelease;

    public WebTemplateDocUrlRule(String release) {
        fRelease = release;
    }

    @Override
    public <T extends Url> void apply(UrlBuilder<T> urlBuilder, DocUrlType docUrlType) {
        if (urlBuilder.getType() == Url.UrlType.WEB) {
            urlBuilder.setParameter(DOCVIEWER_PARAM_NAME, DOCVIEWER_PARAM_VALUE);
            // fRelease is passed as given, so a null release from the constructor reaches the
            // builder unchanged.
            urlBuilder.setParameter(DOCRELEASE_PARAM_NAME, fRelease);
        }
    }

    @Override
    public <T extends Url> void remove(UrlBuilder<T> urlBuilder, DocUrlType docUrlType) {
        if (urlBuilder.getType() == Url.UrlType.WEB) {
            // Removal goes by name regardless of value, so it also clears these parameters when
            // something other than this rule set them.
            urlBuilder.removeParameter(DOCVIEWER_PARAM_NAME);
            urlBuilder.removeParameter(DOCRELEASE_PARAM_NAME);
        }
    }

}
