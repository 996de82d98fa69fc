// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.search.SearchField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermInSetQuery;
import org.apache.lucene.util.BytesRef;

/** Limits a search to the documents of some products, named by short name. */
public class ProductFilter {
    private final Set<String> fProductNames;

    private ProductFilter(Set<String> productNames) {
        fProductNames = Collections.unmodifiableSet(new TreeSet<>(productNames));
    }

    public static ProductFilter includeProducts(Set<String> docProductNames) {
        return new ProductFilter(docProductNames);
    }

    /** A query that matches the documents whose field holds one of the product names. */
    public Query getSearchExpressionFilter(SearchField field) throws IOException {
        final List<BytesRef> terms = new ArrayList<>();
        for (String name : fProductNames) {
            terms.add(new BytesRef(name));
        }
        return new TermInSetQuery(field.getFieldName(), terms);
    }
}
