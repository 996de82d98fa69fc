// Stand-in for the maker's search library, written from this project's callers.
package com.mathworks.search.lucene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;

/** Replaces the target index with the documents of all source indexes. */
public class LuceneMultiIndexMerger {
    private final IndexLocation fTarget;
    private final List<IndexLocation> fSources;

    public LuceneMultiIndexMerger(IndexLocation target, List<IndexLocation> sources) throws IOException {
        fTarget = target;
        fSources = sources;
    }

    public void doMerge() throws IOException {
        final List<Directory> sources = new ArrayList<>();
        try (Directory target = fTarget.getDirectory();
             IndexWriter writer = new IndexWriter(target, new IndexWriterConfig().setOpenMode(IndexWriterConfig.OpenMode.CREATE))) {
            for (IndexLocation source : fSources) {
                sources.add(source.getDirectory());
            }
            writer.addIndexes(sources.toArray(new Directory[0]));
            writer.forceMerge(1);
        } finally {
            for (Directory source : sources) {
                source.close();
            }
        }
    }
}
