// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Writes a base-code map as {@code basecodes.js}: one statement
 * {@code var basecodes = {"shortname":"BASECODE", ...};} sorted by short name.
 */
public class JavaScriptBaseCodeMap {
    public static final String FILE_NAME = "basecodes.js";

    private final ProductBaseCodeMap fBaseCodeMap;

    public JavaScriptBaseCodeMap(ProductBaseCodeMap baseCodeMap) {
        fBaseCodeMap = baseCodeMap;
    }

    public void writeJsFile(File dir) throws IOException {
        final StringBuilder js = new StringBuilder("var basecodes = {");
        String separator = "";
        for (Map.Entry<String, String> entry : fBaseCodeMap.getBaseCodesByShortName().entrySet()) {
            js.append(separator).append('\n').append("  ").append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
            separator = ",";
        }
        js.append("\n};\n");
        Files.write(new File(dir, FILE_NAME).toPath(), js.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        final StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\');
            }
            quoted.append(c);
        }
        return quoted.append('"').toString();
    }
}
