// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A relative reference such as "ug/page.html?x=1#sec": a decoded '/'-separated path without a
 * leading '/', decoded parameters and a target. Not a Url. toString and fromString round-trip.
 */
public final class RelativeUrl
{
    private final String fRelativePath;
    private final Map<String, List<String>> fParameters;
    private final String fTarget;

    public RelativeUrl(String relativePath, Map<String, List<String>> parameters, String target)
    {
        fRelativePath = relativePath.startsWith("/") ? relativePath.substring(1) : relativePath;
        fParameters = Url.copyParameters(parameters);
        fTarget = target;
    }

    public static RelativeUrl fromString(String text)
    {
        String[] parts = Url.split(text);
        String path = parts[0];
        try {
            path = new URI(path).getPath();
        } catch (URISyntaxException e) {
            // Text that is not URI-encoded (e.g. with spaces) is taken as the plain path.
        }
        return new RelativeUrl(path, Url.parseQuery(parts[1]), parts[2]);
    }

    public String getRelativePath()
    {
        return fRelativePath;
    }

    public Map<String, List<String>> getParameters()
    {
        return fParameters;
    }

    public String getTarget()
    {
        return fTarget;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof RelativeUrl)) {
            return false;
        }
        RelativeUrl that = (RelativeUrl) other;
        return fRelativePath.equals(that.fRelativePath) && fParameters.equals(that.fParameters)
               && Objects.equals(fTarget, that.fTarget);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(fRelativePath, fParameters, fTarget);
    }

    @Override
    public String toString()
    {
        String path = fRelativePath;
        try {
            path = new URI(null, null, fRelativePath, null, null).getRawPath();
        } catch (URISyntaxException e) {
            // Kept as it is.
        }
        return path + Url.suffix(fParameters, fTarget);
    }
}
