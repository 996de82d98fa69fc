// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

/**
 * A transformer that replaces a Url with another Url.
 */
public abstract class UrlReplacer extends UrlTransformer<Url>
{
}
