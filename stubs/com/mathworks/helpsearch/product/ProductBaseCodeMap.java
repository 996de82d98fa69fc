// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** Product short names and their base codes, sorted by short name. */
public class ProductBaseCodeMap {
    private final Map<String, String> fBaseCodes;

    public ProductBaseCodeMap(Map<String, String> shortNameToBaseCode) {
        fBaseCodes = Collections.unmodifiableMap(new TreeMap<>(shortNameToBaseCode));
    }

    /** The short names of the products whose base code is in the set; empty when none is. */
    public Set<String> getDocProductsForBaseCodes(Set<String> baseCodes) {
        final Set<String> shortNames = new TreeSet<>();
        for (Map.Entry<String, String> entry : fBaseCodes.entrySet()) {
            if (baseCodes.contains(entry.getValue())) {
                shortNames.add(entry.getKey());
            }
        }
        return shortNames;
    }

    Map<String, String> getBaseCodesByShortName() {
        return fBaseCodes;
    }
}
