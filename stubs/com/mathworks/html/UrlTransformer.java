// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

/**
 * Maps a Url to a value by its runtime type.
 */
public abstract class UrlTransformer<T>
{
    public T transformUrl(Url url)
    {
        if (url instanceof FileUrl) {
            return transformFileUrl((FileUrl) url);
        }
        if (url instanceof WebUrl) {
            return transformWebUrl((WebUrl) url);
        }
        return transformCustomProtocolUrl((CustomProtocolUrl) url);
    }

    protected abstract T transformWebUrl(WebUrl url);

    protected abstract T transformFileUrl(FileUrl url);

    protected abstract T transformCustomProtocolUrl(CustomProtocolUrl url);
}
