// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import java.io.File;

/** Finds the localized variant of a doc file. */
public interface LocalizedFileLocator {
    /** The localized variant of the file when it exists, else the file itself. */
    File findLocalizedFile(File file);

    /** The plain name of a localized file name; other names come back unchanged. */
    String getUnlocalizedFileName(String name);
}
