package com.mathworks.help.helpui;

import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

/**
 * Customizes URL builders.
 */
public interface DocUrlRule
{
    /**
     * Customizes the given builder in preparation for the building of the backing {@code Url} to the
     * given documentation details. The type of URL to be built can be determined from the
     * {@code docUrlType} parameter.
     *
     * @param urlBuilder
     *         the builder to customize.
     * @param docUrlType
     *         the type of documentation URL to be built.
     * @param docUrlPurpose
     *         the purpose of the URL being built.
     * @param <T>
     *         the type of {@code Url} being built.
     */
    public <T extends Url> void apply(UrlBuilder<T> urlBuilder, DocUrlType docUrlType, DocUrlPurpose docUrlPurpose);

    /**
     * Throws away any customizations applied to the given builder. Invoked shortly before the backing
     * {@code Url} is constructed.
     *
     * @param urlBuilder
     *         the builder to clean.
     * @param docUrlType
     *         the type of documentation URL to be built.
     * @param <T>
     *         the type of {@code Url} being built.
     */
    public <T extends Url> void remove(UrlBuilder<T> urlBuilder, DocUrlType docUrlType);
}
