/*
 * Represents a documentation root on the local file system: the content directory, the search
 * results page found near it, and a localizer used when comparing URLs. The search page location
 * is fixed at construction, so files added later are not noticed.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.FileUrl;
import com.mathworks.html.Url;

import java.io.File;
import java.util.Locale;

public class FileDocRoot extends DocRoot<FileUrl> {
    final static String SEARCH_RESULTS_PAGE_DIR = "templates";
    final static String SEARCH_RESULTS_PAGE = "searchresults.html";
    private final static String SEARCH_RESULTS_RELATIVE_PATH = SEARCH_RESULTS_PAGE_DIR + "/" + SEARCH_RESULTS_PAGE;

    private final FileUrl fContentRoot;
    private final FileUrl fSearchUrl;
    private final DocUrlLocalizer fLocalizer;

    public FileDocRoot(final FileUrl contentRoot, final Locale locale) {
        this(contentRoot, new LocaleDocUrlLocalizer(locale));
    }

    public FileDocRoot(final FileUrl contentRoot, final DocUrlLocalizer localizer) {
        super(new FileUrlHelpPathBuilder());
        fContentRoot = contentRoot;
        fSearchUrl = findSearchResultsPage(contentRoot.getFile());
        fLocalizer = localizer;
    }

    /**
     * Checks the content root, its parent and its grandparent for templates/searchresults.html; if
     * none exists it returns that path under the content root even though the file is missing.
     */
    private static FileUrl findSearchResultsPage(final File contentRoot) {
        File contentRootParent = contentRoot;
        for (int i = 0; (i < 3) && (null != contentRootParent); i++, contentRootParent = contentRootParent.getParentFile()) {
            final File searchPage = new File(contentRootParent, SEARCH_RESULTS_RELATIVE_PATH);
            if (searchPage.exists()) {
                return new FileUrl(searchPage);
            }
        }
        return new FileUrl(new File(contentRoot, SEARCH_RESULTS_RELATIVE_PATH));
    }

    @Override
    protected boolean areBaseUrlsEqual(final Url a, final Url b) {
        // Both URLs are unlocalized first, so URLs that unlocalize to the same base compare as
        // equal.
        final Url baseUrlA = fLocalizer.unlocalize(a);
        final Url baseUrlB = fLocalizer.unlocalize(b);
        return super.areBaseUrlsEqual(baseUrlA, baseUrlB);
    }

    @Override
    protected FileUrl getDocRootUrl() {
        return fContentRoot;
    }

    @Override
    protected FileUrl getSearchUrl() {
        return fSearchUrl;
    }
}
