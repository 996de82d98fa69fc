package com.mathworks.help.helpui;

import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;

import java.io.File;

/**
 * Configuration for doc hosted at a web location.
 */
public abstract class WebDocConfig extends AbstractDocConfig<WebUrl>
{
    private final DocRoot<WebUrl> fDocUrlBuilder;

    /**
     * Creates a {@link com.mathworks.help.helpui.WebDocConfig} with the provided values.
     *
     * @param docRoot
     *         the {@code WebUrl} corresponding to the location of this doc.
     * @param docUrlConfig
     *         configuration used to customise the build of the relative path to the doc.
     * @param localDirectory
     *          the corresponding doc on disk.
     * @param docUrlRules
     *         zero or more rules used to customize the URLs produced for
     *         this documentation directory. May be {@code null} if no customizations are required.
     */
    public WebDocConfig(WebUrl docRoot,
                        WebDocUrlConfig docUrlConfig,
                        File localDirectory,
                        DocUrlRule... docUrlRules)
    {
        // The language comes from docUrlConfig, so it must be non-null. The local directory goes
        // to the superclass while URLs are rooted at the web docRoot.
        super(localDirectory, docUrlConfig.getLanguage());
        fDocUrlBuilder = DocRoot.create(docRoot, docUrlConfig, docUrlRules);
    }

    public DocRoot<WebUrl> getDocRoot()
    {
        return fDocUrlBuilder;
    }

    public Url.UrlType getUrlType()
    {
        // Always WEB, which makes the listener build the web-doc link page for this config.
        return Url.UrlType.WEB;
    }
}
