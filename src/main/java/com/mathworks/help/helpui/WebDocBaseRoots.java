package com.mathworks.help.helpui;

import com.mathworks.html.ChildUrlRelativizer;
import com.mathworks.html.RelativeUrl;
import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;

/**
 * Class that knows which web doc roots are primary and alternative and how to relativize alternative doc root urls.
 */
public class WebDocBaseRoots {
    private final WebUrl fPrimaryDocRoot;
    private final ChildUrlRelativizer fAlternateDocRootRelativizer;

    protected WebDocBaseRoots(WebUrl docRoot, WebUrl alternateDocRoot) {
        fPrimaryDocRoot = docRoot;
        fAlternateDocRootRelativizer = new ChildUrlRelativizer(alternateDocRoot);
    }

    public WebUrl getPrimaryDocRoot() {
        return fPrimaryDocRoot;
    }

    public boolean isUnderAlternateDocRoot(Url url) {
        return getRelativeUrlFromAlternateDocRoot(url) != null;
    }

    /**
     * Example: under the alternate root, "help/x.html" is returned, but
     * "releases/R2019b/help/x.html" gives null.
     */
    public RelativeUrl getRelativeUrlFromAlternateDocRoot(Url url) {
        final RelativeUrl relative = fAlternateDocRootRelativizer.getRelativeUrlTo(url);
        //Paths inside a release directory are not treated as under the alternate doc root
        String RELEASE_NAME_PATTERN = "^/?releases/[Rr]20\\d\\d[AaBb](/.*|$)"; //Matches R20\d\d[ab] release names
        if (relative != null && !relative.getRelativePath().matches(RELEASE_NAME_PATTERN)) {
            return relative;
        } else {
            return null;
        }
    }
}
