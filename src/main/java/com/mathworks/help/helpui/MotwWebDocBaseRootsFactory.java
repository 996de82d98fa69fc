package com.mathworks.help.helpui;

import com.mathworks.html.WebUrl;

/**
 * A class that builds WebDocBaseRoots for MOTW. It assumes that MOTW documentation looks like:
 *            LANDING URL                        RELEASE URL
 * <doc_base>/<landing_dir>/matlab-web/<release_dir>/........
 */
public class MotwWebDocBaseRootsFactory extends WebDocBaseRootsFactory {

   private static final String MOTW_ROOT = "matlab-web";

   @Override
   public WebDocBaseRoots createBaseRoots(WebUrl helpUrlBase, String release) {

      // releaseUrl is derived from the landing URL before matlab-web is appended to it, with the
      // release directory after matlab-web.
      WebUrl landingPageUrl = removeReleaseDirectory(helpUrlBase);
      WebUrl releaseUrl = appendReleaseDirectory(appendMotwRoot(landingPageUrl), release);

      // Appending earlier would put a second matlab-web segment into releaseUrl.
      landingPageUrl = appendMotwRoot(landingPageUrl);
      return new WebDocBaseRoots(landingPageUrl, releaseUrl);
   }

   private WebUrl appendMotwRoot(final WebUrl baseUrl) {
      return baseUrl.toUrlBuilder().append(MOTW_ROOT).toUrl();
   }

}
