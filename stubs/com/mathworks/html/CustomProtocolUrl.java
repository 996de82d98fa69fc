// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;

/**
 * A URL of any scheme other than http, https and file, such as "docsuggestion:word|ab%20c" or
 * "releasenotes:?id=x". The command (the text between ':' and '?') is kept as written.
 */
public class CustomProtocolUrl extends Url
{
    private final String fScheme;

    private CustomProtocolUrl(String scheme, String command, Map<String, List<String>> parameters, String target)
    {
        super(command, parameters, target);
        fScheme = scheme;
    }

    static CustomProtocolUrl fromText(String scheme, String rest) throws MalformedURLException
    {
        String[] parts = split(rest);
        try {
            return new CustomProtocolUrl(scheme, parts[0], parseQuery(parts[1]), parts[2]);
        } catch (IllegalArgumentException e) {
            throw malformed(scheme + ":" + rest, e);
        }
    }

    /** The lower-cased scheme without ':'. */
    String getProtocol()
    {
        return fScheme;
    }

    /** The scheme-specific text before any '?', still percent-encoded. */
    public String getCommand()
    {
        return getPath();
    }

    @Override
    public UrlType getType()
    {
        return UrlType.CUSTOM_PROTOCOL;
    }

    @Override
    public void accept(UrlVisitor visitor)
    {
        visitor.visitCustomProtocolUrl(this);
    }

    @Override
    public UrlBuilder<CustomProtocolUrl> toUrlBuilder()
    {
        return UrlBuilder.fromUrl(this);
    }

    @Override
    String getBaseString()
    {
        return fScheme + ":" + getPath();
    }

    @Override
    Url create(String path, Map<String, List<String>> parameters, String target)
    {
        return new CustomProtocolUrl(fScheme, path, parameters, target);
    }
}
