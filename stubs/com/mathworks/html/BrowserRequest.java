// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.util.Arrays;
import java.util.Set;

/**
 * A navigation HtmlPanel offers to its request handlers: a link click (USER_INTERACTION) or a
 * location set by code (PROGRAMMATIC).
 */
public class BrowserRequest
{
    public enum Origin { USER_INTERACTION, PROGRAMMATIC }

    private final Url fUrl;
    private final Origin fOrigin;
    private final Url fCurrentUrl;

    BrowserRequest(Url url, Origin origin, Url currentUrl)
    {
        fUrl = url;
        fOrigin = origin;
        fCurrentUrl = currentUrl;
    }

    public Url getUrl()
    {
        return fUrl;
    }

    public Origin getOrigin()
    {
        return fOrigin;
    }

    /**
     * True when the requested URL differs from the page shown when the request was made, and
     * only in the given parts: isChangeOfUrlParts(TARGET) is a jump to another target within the
     * same page. With no page shown every part changes.
     */
    public boolean isChangeOfUrlParts(Url.UrlPart... parts)
    {
        Set<Url.UrlPart> changed = fUrl.diffTo(fCurrentUrl);
        return !changed.isEmpty() && Arrays.asList(parts).containsAll(changed);
    }
}
