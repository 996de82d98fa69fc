package com.mathworks.help.helpui.search;

/**
 * A collection of utility functions that are used when processing paths
 * and URLs in the doc search json code.
 */
class DocSearchJsonUtils {

    /**  Prevent construction of this utility class. */
    private DocSearchJsonUtils() {
    }

    /**
     * Escape any characters that could cause a problem in HTML link target.
     *
     * This method takes as an argument a string that has been encoded for a
     * URL and replaces certain characters with entity-encoded versions for
     * use in HTML/XML link targets. This method should NOT be applied to strings
     * that are not first URL-encoded.
     *
     * To insert an un-encoded file or file path into an HTML context, do the following:
     *   - encode the string using URLEncoder and the UTF-8 encoding scheme,
     *   - pass the encoded string to this method.
     */
    static String escapeEncodedStringForHTML(String i_encodedStr) {
        // A null input yields null. The %22 and %27 replacements must run before the bare % one,
        // or "%22" would first become "&#037;22" and never match. For example, "a%27b%20c" becomes
        // "a&#039;b&#037;20c".
        if (i_encodedStr == null) {
            return null;
        }

        // Double-quotes will be encoded by URLEncoder using the UTF-8 encoding
        // scheme, but single quotes and percent characters need to be escaped
        return i_encodedStr.replaceAll("%22", "&#034;").
            replaceAll("%27", "&#039;").
            replaceAll("%", "&#037;");
    }
}
