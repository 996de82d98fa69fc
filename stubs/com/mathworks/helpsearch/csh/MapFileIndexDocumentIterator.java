// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.csh;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.FileHelpPathBuilder;
import com.mathworks.helpsearch.index.IndexDocumentIterator;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.search.IndexDocument;
import com.mathworks.search.SearchField;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;

/**
 * One "csh" index document per entry of every *.map file under the item's help folder
 * (java.util.Properties lines topic=relative/path.html#target).
 */
public class MapFileIndexDocumentIterator implements IndexDocumentIterator {
    private static final String MAP_SUFFIX = ".map";

    private final File fFolder;
    private final DocSetItem fDocSetItem;

    public MapFileIndexDocumentIterator(File docRoot, DocSetItem docSetItem, DocLanguage language) {
        fFolder = helpFolder(docRoot, docSetItem);
        fDocSetItem = docSetItem;
    }

    @Override
    public Iterator<IndexDocument<? extends SearchField>> iterator() {
        final List<IndexDocument<? extends SearchField>> documents = new ArrayList<>();
        final List<String> mapFiles = new ArrayList<>();
        collectMapFiles(fFolder, "", mapFiles);
        for (String mapFile : mapFiles) {
            final String fileName = mapFile.substring(mapFile.lastIndexOf('/') + 1);
            final String mapKey = fileName.substring(0, fileName.length() - MAP_SUFFIX.length());
            final Properties entries = load(new File(fFolder, mapFile));
            for (String topic : entries.stringPropertyNames()) {
                final IndexDocument<DocumentationSearchField> document =
                    createDocument(DocumentationSearchField.CSH_DOC, fDocSetItem, topic, entries.getProperty(topic));
                document.getLuceneDocument().add(stringField(DocumentationSearchField.MAP_FILE, mapFile));
                document.getLuceneDocument().add(stringField(DocumentationSearchField.MAP_KEY, mapKey));
                documents.add(document);
            }
        }
        return documents.iterator();
    }

    private static void collectMapFiles(File dir, String prefix, List<String> mapFiles) {
        final File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory() && !file.getName().startsWith("helpsearch")) {
                collectMapFiles(file, prefix + file.getName() + "/", mapFiles);
            } else if (file.isFile() && file.getName().endsWith(MAP_SUFFIX)) {
                mapFiles.add(prefix + file.getName());
            }
        }
    }

    static File helpFolder(File docRoot, DocSetItem docSetItem) {
        return docSetItem.getHelpLocation() == null ? null
            : docSetItem.getHelpLocation().buildHelpPath(docRoot, new FileHelpPathBuilder());
    }

    static Properties load(File file) {
        final Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }

    /** A document of the type for the topic; location is path[#target] under the item's folder. */
    static IndexDocument<DocumentationSearchField> createDocument(String docType, DocSetItem docSetItem,
                                                                  String topic, String location) {
        final IndexDocument<DocumentationSearchField> indexDocument = new IndexDocument<>();
        final Document document = indexDocument.getLuceneDocument();
        final int hash = location.indexOf('#');
        document.add(stringField(DocumentationSearchField.DOCTYPE, docType));
        document.add(stringField(DocumentationSearchField.PRODUCT, docSetItem.getShortName()));
        document.add(stringField(DocumentationSearchField.TOPIC, topic));
        document.add(stringField(DocumentationSearchField.PATH, (hash < 0 ? location : location.substring(0, hash)).trim()));
        document.add(new StoredField(DocumentationSearchField.TARGET.getFieldName(), hash < 0 ? "" : location.substring(hash + 1).trim()));
        return indexDocument;
    }

    private static StringField stringField(DocumentationSearchField field, String value) {
        return new StringField(field.getFieldName(), value, Field.Store.YES);
    }
}
