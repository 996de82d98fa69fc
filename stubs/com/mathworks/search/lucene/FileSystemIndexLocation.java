// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search.lucene;

import java.io.File;
import java.io.IOException;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/** An index in a folder of the file system. */
public class FileSystemIndexLocation implements IndexLocation {
    private final File fDirectory;

    public FileSystemIndexLocation(File directory) throws IOException {
        fDirectory = directory;
    }

    @Override
    public Directory getDirectory() throws IOException {
        return FSDirectory.open(fDirectory.toPath());
    }

    @Override
    public boolean indexExists() throws IOException {
        if (!fDirectory.isDirectory()) {
            return false;
        }
        try (Directory directory = getDirectory()) {
            return DirectoryReader.indexExists(directory);
        }
    }
}
