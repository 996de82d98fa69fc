// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An immutable URL made of three parts: the base (scheme, authority and path, or a custom
 * protocol's command), the query parameters (kept decoded, in order) and the target (fragment,
 * kept as written, without '#'). toString gives the canonical text, which parse reads back.
 */
public abstract class Url
{
    public enum UrlType { FILE, WEB, CUSTOM_PROTOCOL }

    public enum UrlPart { BASE, PARAMETERS, TARGET }

    // Two or more letters, so a Windows drive such as "C:" is not taken for a scheme.
    private static final Pattern SCHEME = Pattern.compile("^([A-Za-z][A-Za-z0-9+.-]+):");

    private final String fPath;
    private final Map<String, List<String>> fParameters;
    private final String fTarget;

    Url(String path, Map<String, List<String>> parameters, String target)
    {
        fPath = path;
        fParameters = copyParameters(parameters);
        fTarget = target;
    }

    /**
     * http(s) gives a WebUrl, "file:" or an absolute local path a FileUrl, any other "scheme:" a
     * CustomProtocolUrl. Null, empty or relative text throws.
     */
    public static Url parse(String text) throws MalformedURLException
    {
        if (text == null || text.isEmpty()) {
            throw new MalformedURLException("No URL given");
        }
        Matcher matcher = SCHEME.matcher(text);
        if (!matcher.find()) {
            if (!text.startsWith("/") && !new File(text).isAbsolute()) {
                throw new MalformedURLException("Not an absolute URL or path: " + text);
            }
            return FileUrl.fromPath(text);
        }
        String scheme = matcher.group(1).toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            return new WebUrl(text);
        }
        if (scheme.equals("file")) {
            return FileUrl.fromUri(text);
        }
        return CustomProtocolUrl.fromText(scheme, text.substring(matcher.end()));
    }

    public static Url parseSilently(String text)
    {
        try {
            return parse(text);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public abstract UrlType getType();

    public abstract void accept(UrlVisitor visitor);

    /** The text of the base part: everything before '?' and '#'. */
    abstract String getBaseString();

    /** A URL of the same type and origin with the given path, parameters and target. */
    abstract Url create(String path, Map<String, List<String>> parameters, String target);

    /** The path: '/'-separated and decoded for file and web URLs, the encoded command otherwise. */
    String getPath()
    {
        return fPath;
    }

    public abstract UrlBuilder<? extends Url> toUrlBuilder();

    public Map<String, List<String>> getParameters()
    {
        return fParameters;
    }

    /** The first decoded value of the parameter, or null when it is absent. */
    public String getParameterValue(String name)
    {
        List<String> values = fParameters.get(name);
        return (values == null || values.isEmpty()) ? null : values.get(0);
    }

    /** The encoded query without the leading '?'; "" when there are no parameters. */
    public String getQueryString()
    {
        return formatQuery(fParameters);
    }

    public String getTarget()
    {
        return fTarget;
    }

    public Set<UrlPart> diffTo(Url other)
    {
        Set<UrlPart> parts = EnumSet.noneOf(UrlPart.class);
        if (other == null || getClass() != other.getClass() || !getBaseString().equals(other.getBaseString())) {
            parts.add(UrlPart.BASE);
        }
        if (other == null || !fParameters.equals(other.fParameters)) {
            parts.add(UrlPart.PARAMETERS);
        }
        if (other == null || !Objects.equals(fTarget, other.fTarget)) {
            parts.add(UrlPart.TARGET);
        }
        return parts;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Url && other.getClass() == getClass() && diffTo((Url) other).isEmpty();
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(getClass(), getBaseString(), fParameters, fTarget);
    }

    @Override
    public String toString()
    {
        return getBaseString() + suffix(fParameters, fTarget);
    }

    static String suffix(Map<String, List<String>> parameters, String target)
    {
        String query = formatQuery(parameters);
        return (query.isEmpty() ? "" : "?" + query) + (target == null ? "" : "#" + target);
    }

    static Map<String, List<String>> copyParameters(Map<String, List<String>> parameters)
    {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        if (parameters != null) {
            for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
                copy.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
            }
        }
        return Collections.unmodifiableMap(copy);
    }

    /** Reads "a=1&b=x%20y" into decoded names and values; a name without '=' gets "". */
    static Map<String, List<String>> parseQuery(String rawQuery)
    {
        Map<String, List<String>> parameters = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    parameters.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
                }
            }
        }
        return parameters;
    }

    static String formatQuery(Map<String, List<String>> parameters)
    {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
            for (String value : entry.getValue()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(encode(entry.getKey())).append('=').append(encode(value));
            }
        }
        return query.toString();
    }

    private static String decode(String text)
    {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String encode(String text)
    {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** Splits "base?query#target" into its three strings; missing parts are null. */
    static String[] split(String text)
    {
        String target = null;
        String query = null;
        int hash = text.indexOf('#');
        if (hash >= 0) {
            target = text.substring(hash + 1);
            text = text.substring(0, hash);
        }
        int question = text.indexOf('?');
        if (question >= 0) {
            query = text.substring(question + 1);
            text = text.substring(0, question);
        }
        return new String[]{text, query, target};
    }

    static MalformedURLException malformed(String text, Exception cause)
    {
        MalformedURLException ex = new MalformedURLException("Malformed URL: " + text);
        ex.initCause(cause);
        return ex;
    }
}
