package com.mathworks.help.helpui;

import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

/**
 * Represents a browser URL navigation rule to apply or remove.
 */
public interface DocUrlNavigationRule {

    <T extends Url> void apply(final UrlBuilder<T> builder, final DocUrlType docUrlType);

    <T extends Url> void remove(final UrlBuilder<T> builder, final DocUrlType docUrlType);

}
