// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.search.SearchField;
import java.util.HashMap;
import java.util.Map;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.cjk.CJKAnalyzer;
import org.apache.lucene.analysis.en.EnglishAnalyzer;
import org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;
import org.apache.lucene.analysis.standard.StandardAnalyzer;

/**
 * The fields of the doc set's index documents. Text fields are indexed twice: under their own
 * name with the plain analyzer, and under name + STEMMED_SUFFIX with the language's stemming
 * analyzer. DOCTYPE tells the kinds of document apart (see the README's index layout).
 */
public enum DocumentationSearchField implements SearchField {
    DOCTYPE("doctype"),
    PRODUCT("product"),
    PATH("path"),
    TITLE("title"),
    TITLE_LOWER("titlelower"),
    SUMMARY("summary"),
    BODY("body"),
    TYPE("type"),
    CATEGORY("category"),
    MAP_FILE("mapfile"),
    MAP_KEY("mapkey"),
    TOPIC("topic"),
    TARGET("target"),
    RELEASE_NOTE_ID("rnid"),
    RELEASE("release"),
    RELEASE_NOTE_TYPE("rntype"),
    RELEASE_NOTE_TEXT("rntext"),
    CONTENT("content");

    public static final String STEMMED_SUFFIX = ".stem";
    public static final String PAGE_DOC = "page";
    public static final String CSH_DOC = "csh";
    public static final String TOPIC_MAP_DOC = "topicmap";
    public static final String RELEASE_NOTE_DOC = "releasenote";

    private final String fFieldName;

    DocumentationSearchField(String fieldName) {
        fFieldName = fieldName;
    }

    @Override
    public String getFieldName() {
        return fFieldName;
    }

    public String getStemmedFieldName() {
        return fFieldName + STEMMED_SUFFIX;
    }

    /** The analyzer for writing and querying an index of the language. */
    public static Analyzer createAnalyzer(DocLanguage language) {
        final Analyzer stemming = language == DocLanguage.ENGLISH ? new EnglishAnalyzer()
            : language == null ? new StandardAnalyzer() : new CJKAnalyzer();
        final Map<String, Analyzer> perField = new HashMap<>();
        for (DocumentationSearchField field : values()) {
            perField.put(field.getStemmedFieldName(), stemming);
        }
        return new PerFieldAnalyzerWrapper(new StandardAnalyzer(), perField);
    }
}
