// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.UrlStringHelpPathBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Finds the doc set item whose help lives at a path relative to the doc root. */
public class HelpLocationRegistry {
    private final Map<String, DocSetItem> fItemsByPath = new HashMap<>();

    public HelpLocationRegistry(DocumentationSet docSet) {
        final List<DocSetItem> items = new ArrayList<>();
        for (DocProduct product : docSet.getAllProducts()) {
            items.add(product);
            items.addAll(product.getDocAddOns());
        }
        items.addAll(docSet.getAllCustomToolboxes());
        for (DocSetItem item : items) {
            final HelpLocation location = item.getHelpLocation();
            final String path = location == null ? null : location.buildHelpPath("", new UrlStringHelpPathBuilder());
            if (path != null && !path.isEmpty()) {
                fItemsByPath.putIfAbsent(path, item);
            }
        }
    }

    /**
     * The item registered at the shortest leading part of the '/'-separated path ("a/b/c.html"
     * gives the item at "a/b"), or null when no leading part is registered.
     */
    public DocSetItem getItemByHelpLocation(String relativePath) {
        final StringBuilder path = new StringBuilder();
        for (String part : relativePath.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (path.length() > 0) {
                path.append('/');
            }
            path.append(part);
            final DocSetItem item = fItemsByPath.get(path.toString());
            if (item != null) {
                return item;
            }
        }
        return null;
    }
}
