// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.csh;

import com.mathworks.helpsearch.product.DocSetItem;
import java.io.Closeable;
import java.io.IOException;

/** Looks help topics up; each find method returns null when the topic is not found. */
public interface CshRetriever extends Closeable {
    /** A topic of the item's topic map (helptopics.properties). */
    CshResult findDocSetItemTopic(DocSetItem docSetItem, String topic) throws IOException;

    /** A topic of one map file of the item, the path relative to the item's help folder. */
    CshResult findMapFileTopic(DocSetItem docSetItem, String relativePathToMapFile, String topic) throws IOException;

    /** A topic of the global map file <product>/global/<mapKey>.map of any item. */
    CshResult findGlobalTopic(String mapKey, String topic) throws IOException;
}
