/*
 * Builds file URLs for help locations: the base directory is mapped to a help location's file, and
 * further path parts are appended to a file URL.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.HelpPathBuilder;
import com.mathworks.html.FileUrl;

import java.io.File;
import java.util.List;

public class FileUrlHelpPathBuilder extends HelpPathBuilder<FileUrl> {
    @Override
    protected FileUrl createBasePath(final FileUrl basePath, final HelpLocation helpLocation) {
        final File baseFile = basePath.getFile();
        final File helpLocationFile = getHelpLocationFile(baseFile, helpLocation);
        // The result wraps whatever file getHelpLocationFile returns for the base directory and
        // help location.
        return new FileUrl(helpLocationFile);
    }

    @Override
    protected FileUrl appendPathParts(final FileUrl baseUrl, final List<String> pathParts) {
        // The parts are passed as an array because append takes varargs.
        return baseUrl.toUrlBuilder().append(pathParts.toArray(new String[pathParts.size()])).toUrl();
    }
}
