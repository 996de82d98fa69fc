/*
 * Builds web help URLs by appending a help location's relative path parts to a root web URL as
 * path segments.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.HelpPathBuilder;
import com.mathworks.html.UrlBuilder;
import com.mathworks.html.WebUrl;

import java.util.List;

public class WebUrlHelpPathBuilder extends HelpPathBuilder<WebUrl> {

    @Override
    protected WebUrl createBasePath(WebUrl rootUrl, HelpLocation helpLocation) {
        List<String> parts = getRelativePathParts(helpLocation);
        // Without relative path parts no URL is built, and null is returned rather than the bare
        // root.
        if (parts == null) {
            return null;
        }
        return appendPathParts(rootUrl, parts);
    }

    @Override
    protected WebUrl appendPathParts(WebUrl rootUrl, List<String> parts) {
        UrlBuilder<WebUrl> urlBuilder = rootUrl.toUrlBuilder();
        // Each part becomes its own path segment, for example [matlab, ref, plot.html] under root
        // gives root/matlab/ref/plot.html.
        urlBuilder.append(parts.toArray(new String[parts.size()]));
        return urlBuilder.toUrl();
    }

}
