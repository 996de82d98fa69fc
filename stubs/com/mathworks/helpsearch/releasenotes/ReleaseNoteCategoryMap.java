// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.releasenotes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns the categories of a request into the category values indexed on the product's notes.
 * A note is indexed under its category path and every ancestor of it, so a category stands for
 * itself and its sub-categories; this stand-in knows no product-specific aliases.
 */
public class ReleaseNoteCategoryMap {
    private ReleaseNoteCategoryMap() {
    }

    /** The categories trimmed, without empty ones and duplicates, in their first order. */
    public static List<String> expandCategories(String productShortName, List<String> categories) {
        final Set<String> expanded = new LinkedHashSet<>();
        for (String category : categories) {
            if (!category.trim().isEmpty()) {
                expanded.add(category.trim());
            }
        }
        return new ArrayList<>(expanded);
    }
}
