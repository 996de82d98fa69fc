/*
 * Static helpers that turn doc pages into URLs. Absolute URLs are delegated to the given doc root,
 * while relative URLs are built from the help location of the page's doc set item. The private
 * constructor prevents instances.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.HelpPathBuilder;
import com.mathworks.helpsearch.UrlStringHelpPathBuilder;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.html.FileUrl;
import com.mathworks.html.RelativeUrl;
import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;

/**
 * Builder that translates DocPage instances into appropriate URLs given a particular DocRoot.
 * 
 */
public class DocPageUrlBuilder {

    private DocPageUrlBuilder() {
    }

    public static WebUrl buildWebUrl(DocRoot<WebUrl> docRoot, DocPage docPage) {
        return buildDocPageUrl(docRoot, docPage);
    }

    public static FileUrl buildFileUrl(DocRoot<FileUrl> docRoot, DocPage docPage) {
        return buildDocPageUrl(docRoot, docPage);
    }

    public static <T extends Url> T buildDocPageUrl(DocRoot<T> docRoot, DocPage docPage) {
        return docRoot.buildDocPageUrl(docPage);
    }

    public static RelativeUrl buildDocPageRelativeUrl(DocPage docPage) {
        return buildDocPageRelativeUrl(docPage.getDocSetItem(), docPage.getRelativeUrl());
    }

    /**
     * With no doc set item the relative URL is returned as given; otherwise it is turned into a
     * string and handled by the string overload.
     */
    public static RelativeUrl buildDocPageRelativeUrl(DocSetItem docSetItem, RelativeUrl relativeUrl) {
        if (docSetItem == null) {
            return relativeUrl;
        }
        return buildDocPageRelativeUrl(docSetItem, relativeUrl.toString());
    }

    /**
     * The item's help location builds the path from an empty base and the relative path, using a
     * URL-string path builder, so the result has no root prefix; a null item just parses the path.
     */
    public static RelativeUrl buildDocPageRelativeUrl(DocSetItem docSetItem, String relativePath) {
        if (docSetItem == null) {
            return RelativeUrl.fromString(relativePath);
        }
        final HelpLocation helpLocation = docSetItem.getHelpLocation();
        final HelpPathBuilder<String> helpPathBuilder = new UrlStringHelpPathBuilder();
        final String helpPath = helpLocation.buildHelpPath("", helpPathBuilder, relativePath); //$NON-NLS-1$
        return RelativeUrl.fromString(helpPath);
    }

}
