// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

/**
 * Gives the path of a URL relative to a root URL of the same type and origin, with the URL's
 * parameters and target. A URL not under the root gives null; the root itself gives "".
 */
public class ChildUrlRelativizer
{
    private final Url fRoot;

    public ChildUrlRelativizer(Url root)
    {
        fRoot = root;
    }

    public RelativeUrl getRelativeUrlTo(Url url)
    {
        if (url == null || url.getClass() != fRoot.getClass()) {
            return null;
        }
        // The same root path on both sides compares only the scheme and authority.
        if (!fRoot.create("/", null, null).equals(url.create("/", null, null))) {
            return null;
        }
        String rootPath = fRoot.getPath().replaceAll("/+$", "");
        String path = url.getPath();
        String relative;
        if (path.equals(rootPath) || path.equals(rootPath + "/")) {
            relative = "";
        } else if (path.startsWith(rootPath + "/")) {
            relative = path.substring(rootPath.length() + 1);
        } else {
            return null;
        }
        return new RelativeUrl(relative, url.getParameters(), url.getTarget());
    }

    public boolean isChild(Url url)
    {
        return getRelativeUrlTo(url) != null;
    }
}
