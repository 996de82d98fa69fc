// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index.example;

import com.mathworks.helpsearch.index.DocumentTracker;
import com.mathworks.helpsearch.index.IndexerObserver;
import com.mathworks.search.SearchField;

/** Collects example pages for the metadata writer; the sample doc set has none, so it records nothing. */
public class ExampleIndexerObserver implements IndexerObserver<SearchField> {
    public ExampleIndexerObserver(XmlExampleMetadataWriter writer) {
    }

    @Override
    public void indexingStarted() {
    }

    @Override
    public void startDocument(DocumentTracker<SearchField> tracker) {
    }

    @Override
    public void parsedDocument(DocumentTracker<SearchField> tracker) {
    }

    @Override
    public void createdIndexDocument(DocumentTracker<SearchField> tracker) {
    }

    @Override
    public void endDocument(DocumentTracker<SearchField> tracker) {
    }

    @Override
    public void indexingFinished() {
    }
}
