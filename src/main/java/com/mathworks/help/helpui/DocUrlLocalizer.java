/*
 * Converts a URL to and from its locale-specific form, keeping the URL's concrete type.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.Url;

public interface DocUrlLocalizer {

    <T extends Url> T localize(final T url);

    <T extends Url> T unlocalize(final T url);

}
