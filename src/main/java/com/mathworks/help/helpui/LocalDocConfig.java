package com.mathworks.help.helpui;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.html.FileUrl;
import com.mathworks.html.Url;

import java.io.File;

/**
 * Configuration for doc relative to a local resource (file or directory).
 */
public abstract class LocalDocConfig extends AbstractDocConfig<FileUrl>
{
    /**
     * Built once from the same file passed to the superclass, so the configured location and the
     * URL root always agree.
     */
    private final DocRoot<FileUrl> fDocUrlBuilder;

    /**
     * Creates a {@link com.mathworks.help.helpui.LocalDocConfig} with the provided values.
     *
     * @param file
     *         the {@code File} corresponding to the documentation directory or jar on disk.
     * @param language
     *         the language corresponding to the translated documentation content wrapped by this object.
     * @param docUrlRules
     *         zero or more rules used to customize the URLs produced for
     *         this documentation directory. May be {@code null} if no customizations are required.
     */
    public LocalDocConfig(File file,
                          DocLanguage language,
                          DocUrlRule... docUrlRules)
    {
        super(file, language);
        fDocUrlBuilder = DocRoot.create(new FileUrl(file), docUrlRules);
    }

    public DocRoot<FileUrl> getDocRoot()
    {
        return fDocUrlBuilder;
    }

    /**
     * Always FILE, which makes the listener build the installed-doc link page for this config.
     */
    public Url.UrlType getUrlType()
    {
        return Url.UrlType.FILE;
    }
}
