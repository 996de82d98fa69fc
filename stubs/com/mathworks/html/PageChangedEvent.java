// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

/**
 * Sent by HtmlPanel after a page has loaded.
 */
public class PageChangedEvent
{
    private final Url fNewUrl;

    PageChangedEvent(Url newUrl)
    {
        fNewUrl = newUrl;
    }

    public Url getNewUrl()
    {
        return fNewUrl;
    }
}
