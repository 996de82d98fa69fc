/*
 * Navigation rule that tags web URLs with s_cid=pl_webdoc and removes that parameter again;
 * builders of any other URL type are left untouched, and the doc URL type plays no part.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

public class WebDocUsageDocUrlRule implements DocUrlNavigationRule {

    private static final String PARAM_NAME = "s_cid";
    private static final String PARAM_VALUE = "pl_webdoc";

    @Override
    public <T extends Url> void apply(UrlBuilder<T> urlBuilder, DocUrlType docUrlType) {
        if (urlBuilder.getType() == Url.UrlType.WEB) {
            urlBuilder.setParameter(PARAM_NAME, PARAM_VALUE);
        }
    }

    @Override
    public <T extends Url> void remove(UrlBuilder<T> urlBuilder, DocUrlType docUrlType) {
        if (urlBuilder.getType() == Url.UrlType.WEB) {
            urlBuilder.removeParameter(PARAM_NAME);
        }
    }

}
