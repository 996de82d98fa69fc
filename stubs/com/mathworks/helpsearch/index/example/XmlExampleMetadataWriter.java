// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index.example;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.product.DocSetItem;
import java.io.File;

/** Where a doc set item's example metadata would be written; the sample doc set has no examples. */
public class XmlExampleMetadataWriter {
    public XmlExampleMetadataWriter(File docRoot, DocSetItem docSetItem, DocLanguage language) {
    }
}
