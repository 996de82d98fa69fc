/*
 * Adds nocookie=true to web URLs when navigation rules are applied, and strips it again when rules
 * are removed. File and custom-protocol builders are left untouched, and the doc URL type argument
 * is not consulted.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

/**
 * Web URL rule that adds a "nocookie" parameter to the URL.
 * 
 */
public class CountrySelectorDocUrlRule implements DocUrlNavigationRule {

    private static final String PARAM_NAME = "nocookie"; //$NON-NLS-1$
    private static final String PARAM_VALUE = "true"; //$NON-NLS-1$

    public <T extends Url> void apply(UrlBuilder<T> builder, DocUrlType urlType) {
        if (builder.getType() == Url.UrlType.WEB) {
            builder.setParameter(PARAM_NAME, PARAM_VALUE);
        }
    }

    /**
     * Removes the parameter by name, whatever value it currently has.
     */
    public <T extends Url> void remove(UrlBuilder<T> builder, DocUrlType urlType) {
        if (builder.getType() == Url.UrlType.WEB) {
            builder.removeParameter(PARAM_NAME);
        }
    }

}
