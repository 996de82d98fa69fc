package com.mathworks.help.helpui;

import com.mathworks.html.WebUrl;

/**
 * Factory for web doc base roots whose product root is the base root with the release directory appended.
 * 
 */
public class DocCenterWebDocBaseRootsFactory extends WebDocBaseRootsFactory {

    /**
     * Both roots start from the base with its release directory removed. Only the product root has
     * webRelease appended.
     */
    @Override
    public WebDocBaseRoots createBaseRoots(WebUrl baseWebDocRoot, String webRelease) {
        final WebUrl baseDocRootWithoutRelease = removeReleaseDirectory(baseWebDocRoot);
        final WebUrl productRoot = appendReleaseDirectory(baseDocRootWithoutRelease, webRelease);
        return new WebDocBaseRoots(productRoot, baseDocRootWithoutRelease);
    }

}
