// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * An http or https URL. Scheme and host are lower-cased; the path is kept decoded and encoded
 * again by toString.
 */
public class WebUrl extends Url
{
    private final String fOrigin;

    public WebUrl(String text) throws MalformedURLException
    {
        this(parseUri(text));
    }

    private WebUrl(URI uri)
    {
        this(uri.getScheme().toLowerCase() + "://" + uri.getRawAuthority().toLowerCase(),
             uri.getPath(), parseQuery(uri.getRawQuery()), uri.getRawFragment());
    }

    private WebUrl(String origin, String path, Map<String, List<String>> parameters, String target)
    {
        super(path == null ? "" : path, parameters, target);
        fOrigin = origin;
    }

    private static URI parseUri(String text) throws MalformedURLException
    {
        try {
            URI uri = new URI(text);
            String scheme = uri.getScheme();
            if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
                || uri.getRawAuthority() == null) {
                throw new MalformedURLException("Not a web URL: " + text);
            }
            parseQuery(uri.getRawQuery()); // a bad escape throws here rather than later
            return uri;
        } catch (URISyntaxException | IllegalArgumentException e) {
            throw malformed(text, e);
        }
    }

    @Override
    public UrlType getType()
    {
        return UrlType.WEB;
    }

    @Override
    public void accept(UrlVisitor visitor)
    {
        visitor.visitWebUrl(this);
    }

    @Override
    public UrlBuilder<WebUrl> toUrlBuilder()
    {
        return UrlBuilder.fromUrl(this);
    }

    @Override
    String getBaseString()
    {
        try {
            return fOrigin + new URI(null, null, getPath(), null, null).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    Url create(String path, Map<String, List<String>> parameters, String target)
    {
        return new WebUrl(fOrigin, path, parameters, target);
    }
}
