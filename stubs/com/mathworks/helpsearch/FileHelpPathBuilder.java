// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import java.io.File;
import java.util.List;

/** Builds files under a base directory. */
public class FileHelpPathBuilder extends HelpPathBuilder<File> {

    @Override
    protected File createBasePath(File base, HelpLocation helpLocation) {
        return getHelpLocationFile(base, helpLocation);
    }

    @Override
    protected File appendPathParts(File base, List<String> parts) {
        File file = base;
        for (String part : parts) {
            file = new File(file, part);
        }
        return file;
    }
}
