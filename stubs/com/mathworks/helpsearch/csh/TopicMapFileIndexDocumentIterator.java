// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.csh;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.index.IndexDocumentIterator;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.search.IndexDocument;
import com.mathworks.search.SearchField;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * One "topicmap" index document per entry of the item's topic map, helptopics.properties in its
 * help folder (lines topic=relative/path.html#target).
 */
public class TopicMapFileIndexDocumentIterator implements IndexDocumentIterator {
    private static final String TOPIC_MAP_FILE = "helptopics.properties";

    private final File fTopicMap;
    private final DocSetItem fDocSetItem;

    public TopicMapFileIndexDocumentIterator(File docRoot, DocSetItem docSetItem, DocLanguage language) {
        final File folder = MapFileIndexDocumentIterator.helpFolder(docRoot, docSetItem);
        fTopicMap = folder == null ? null : new File(folder, TOPIC_MAP_FILE);
        fDocSetItem = docSetItem;
    }

    @Override
    public Iterator<IndexDocument<? extends SearchField>> iterator() {
        final List<IndexDocument<? extends SearchField>> documents = new ArrayList<>();
        if (fTopicMap != null && fTopicMap.isFile()) {
            final Properties entries = MapFileIndexDocumentIterator.load(fTopicMap);
            for (String topic : entries.stringPropertyNames()) {
                documents.add(MapFileIndexDocumentIterator.createDocument(
                    DocumentationSearchField.TOPIC_MAP_DOC, fDocSetItem, topic, entries.getProperty(topic)));
            }
        }
        return documents.iterator();
    }
}
