// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A mutable copy of a Url's parts. toUrl gives a new Url of the same runtime type each time it
 * is called and leaves the builder as it is.
 */
public class UrlBuilder<T extends Url>
{
    private Url fSource;
    private String fPath;
    private final Map<String, List<String>> fParameters = new LinkedHashMap<>();
    private String fTarget;

    private UrlBuilder(Url source)
    {
        fSource = source;
        fPath = source.getPath();
        copyParameters(source.getParameters());
        fTarget = source.getTarget();
    }

    public static <U extends Url> UrlBuilder<U> fromUrl(U url)
    {
        return new UrlBuilder<U>(url);
    }

    public Url.UrlType getType()
    {
        return fSource.getType();
    }

    /** Replaces every value of the parameter with this one. */
    public UrlBuilder<T> setParameter(String name, String value)
    {
        List<String> values = new ArrayList<>();
        values.add(value == null ? "" : value);
        fParameters.put(name, values);
        return this;
    }

    public UrlBuilder<T> addParameter(String name, String value)
    {
        fParameters.computeIfAbsent(name, k -> new ArrayList<>()).add(value == null ? "" : value);
        return this;
    }

    public UrlBuilder<T> removeParameter(String name)
    {
        fParameters.remove(name);
        return this;
    }

    /** Appends path parts in order; a part may itself hold '/'. Empty parts are skipped. */
    public UrlBuilder<T> append(String... pathParts)
    {
        StringBuilder path = new StringBuilder(fPath);
        for (String part : pathParts) {
            String trimmed = part.replaceAll("^/+", "");
            if (!trimmed.isEmpty()) {
                if (path.length() == 0 || path.charAt(path.length() - 1) != '/') {
                    path.append('/');
                }
                path.append(trimmed);
            }
        }
        fPath = path.toString();
        return this;
    }

    /** Appends the relative path, adds its parameters and takes its target when it has one. */
    public UrlBuilder<T> append(RelativeUrl relativeUrl)
    {
        append(relativeUrl.getRelativePath());
        copyParameters(relativeUrl.getParameters());
        if (relativeUrl.getTarget() != null) {
            fTarget = relativeUrl.getTarget();
        }
        return this;
    }

    /** Copies the given parts of source into this builder; the other parts stay. */
    public UrlBuilder<T> rewrite(Url source, Set<Url.UrlPart> parts)
    {
        if (parts.contains(Url.UrlPart.BASE)) {
            fSource = source;
            fPath = source.getPath();
        }
        if (parts.contains(Url.UrlPart.PARAMETERS)) {
            fParameters.clear();
            copyParameters(source.getParameters());
        }
        if (parts.contains(Url.UrlPart.TARGET)) {
            fTarget = source.getTarget();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public T toUrl()
    {
        return (T) fSource.create(fPath, fParameters, fTarget);
    }

    @Override
    public String toString()
    {
        return toUrl().toString();
    }

    private void copyParameters(Map<String, List<String>> parameters)
    {
        for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
            fParameters.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).addAll(entry.getValue());
        }
    }
}
