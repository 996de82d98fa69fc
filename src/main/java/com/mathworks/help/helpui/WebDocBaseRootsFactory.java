/*
 * Base for factories that build WebDocBaseRoots from a doc root and a release name, with helpers
 * that add or strip a releases/<release> path segment.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.UrlBuilder;
import com.mathworks.html.WebUrl;

import java.net.MalformedURLException;

public abstract class WebDocBaseRootsFactory {

    static final String RELEASES_DIRECTORY = "releases";
    static final String SLASH = "/";

    public abstract WebDocBaseRoots createBaseRoots(WebUrl docRoot, String releaseName);

    protected static WebUrl removeReleaseDirectory(WebUrl url) {
        String RELEASE_REGEX = "/releases/[Rr]20\\d\\d[AaBb]/?"; //Matches R20\d\d[ab] release names
        String transformedStringUrl = url.toString().replaceFirst(RELEASE_REGEX, SLASH);
        if (!transformedStringUrl.equals(url.toString())) {
            try {
                return new WebUrl(transformedStringUrl);
            } catch (MalformedURLException e) {
                return url;
            }
        } else {
            return url;
        }
    }

    /**
     * A null release name leaves the url unchanged; otherwise releases and the name are appended
     * as two path segments.
     */
    protected WebUrl appendReleaseDirectory(WebUrl url, String releaseName) {
        if (releaseName != null) {
            final UrlBuilder<WebUrl> urlBuilder = url.toUrlBuilder();
            urlBuilder.append(RELEASES_DIRECTORY, releaseName);
            return urlBuilder.toUrl();
        } else {
            return url;
        }
    }

}
