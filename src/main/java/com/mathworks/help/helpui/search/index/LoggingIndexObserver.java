/*
 * Prints indexing progress to a stream, standard output by default. It writes a timestamped start
 * line, then one tab-indented line per finished document saying whether it produced index entries.
 * At the end it prints a finish timestamp plus the counts of indexed and omitted documents.
 */
package com.mathworks.help.helpui.search.index;

import com.mathworks.helpsearch.index.DocumentTracker;
import com.mathworks.helpsearch.index.IndexerObserver;
import com.mathworks.search.SearchField;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggingIndexObserver implements IndexerObserver<SearchField> {

    private final PrintStream fPrintStream;
    private final DateFormat fTimestampFormat = new SimpleDateFormat("yyyy MM dd HH:mm:ss.SSS");
    /**
     * Both counters are changed only in endDocument and read by indexingFinished. They are never
     * reset, so using one observer for a second run adds to the first run's totals.
     */
    private int iIndexed = 0;
    private int iUnindexed = 0;
    
    public LoggingIndexObserver() {
        this(System.out);
    }
    public LoggingIndexObserver(PrintStream printStream) {
        fPrintStream = printStream;
    }
    
    @Override
    public void indexingStarted() {
        fPrintStream.println("*** Indexing started at " + fTimestampFormat.format(new Date()));
    }

    @Override
    public void startDocument(DocumentTracker<SearchField> tracker) { }

    @Override
    public void parsedDocument(DocumentTracker<SearchField> tracker) { }

    @Override
    public void createdIndexDocument(DocumentTracker<SearchField> tracker) { }

    @Override
    public void endDocument(DocumentTracker<SearchField> tracker) {
        // A document counts as indexed when its tracker holds at least one index document; an
        // empty list counts it as omitted.
        boolean isIndexed = !tracker.getIndexDocuments().isEmpty();
        if (isIndexed) {
            iIndexed++;
        }
        else {
            iUnindexed++;
        }
        String relPath = tracker.getDocumentationDocument().getRelativePath();
        fPrintStream.println("\t" + relPath + " indexed? " + String.valueOf(isIndexed));
    }

    @Override
    public void indexingFinished() {
        fPrintStream.println("*** Indexing finished at " + fTimestampFormat.format(new Date()));
        fPrintStream.println("Indexed " + iIndexed + " documents");
        fPrintStream.println("Omitted " + iUnindexed + " documents");
    }

}
