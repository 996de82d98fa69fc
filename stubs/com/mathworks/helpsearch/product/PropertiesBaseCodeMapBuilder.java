// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/** A base-code map read from properties of product short name to base code. */
public class PropertiesBaseCodeMapBuilder implements BaseCodeMapBuilder {
    private final Map<String, String> fBaseCodes = new TreeMap<>();

    public PropertiesBaseCodeMapBuilder(Properties shortNameToBaseCode) throws IOException {
        for (String shortName : shortNameToBaseCode.stringPropertyNames()) {
            fBaseCodes.put(shortName, shortNameToBaseCode.getProperty(shortName).trim());
        }
    }

    @Override
    public ProductBaseCodeMap buildBaseCodeMap() {
        return new ProductBaseCodeMap(fBaseCodes);
    }
}
