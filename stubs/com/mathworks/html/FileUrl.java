// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A "file:" URL. The file is kept absolute and normalized; toString gives "file:/dir/page.html".
 */
public class FileUrl extends Url
{
    private final File fFile;

    public FileUrl(File file)
    {
        this(file, Collections.<String, List<String>>emptyMap(), null);
    }

    public FileUrl(File file, Map<String, List<String>> parameters, String target)
    {
        super(toSlashPath(normalize(file)), parameters, target);
        fFile = normalize(file);
    }

    private static File normalize(File file)
    {
        return file.toPath().toAbsolutePath().normalize().toFile();
    }

    private static String toSlashPath(File file)
    {
        String path = file.getPath().replace(File.separatorChar, '/');
        return path.startsWith("/") ? path : "/" + path;
    }

    /** A local path, which may carry "?query" and "#target". */
    static FileUrl fromPath(String text) throws MalformedURLException
    {
        String[] parts = split(text);
        try {
            return new FileUrl(new File(parts[0]), parseQuery(parts[1]), parts[2]);
        } catch (RuntimeException e) {
            throw malformed(text, e);
        }
    }

    static FileUrl fromUri(String text) throws MalformedURLException
    {
        try {
            URI uri = new URI(text);
            if (uri.isOpaque() || uri.getPath() == null || uri.getPath().isEmpty()) {
                throw new MalformedURLException("Not an absolute file URL: " + text);
            }
            return new FileUrl(new File(uri.getPath()), parseQuery(uri.getRawQuery()), uri.getRawFragment());
        } catch (URISyntaxException | RuntimeException e) {
            throw malformed(text, e);
        }
    }

    public File getFile()
    {
        return fFile;
    }

    @Override
    public UrlType getType()
    {
        return UrlType.FILE;
    }

    @Override
    public void accept(UrlVisitor visitor)
    {
        visitor.visitFileUrl(this);
    }

    @Override
    public UrlBuilder<FileUrl> toUrlBuilder()
    {
        return UrlBuilder.fromUrl(this);
    }

    @Override
    String getBaseString()
    {
        try {
            return new URI("file", null, getPath(), null, null).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    Url create(String path, Map<String, List<String>> parameters, String target)
    {
        return new FileUrl(new File(path), parameters, target);
    }
}
