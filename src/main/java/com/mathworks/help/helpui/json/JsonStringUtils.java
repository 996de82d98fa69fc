package com.mathworks.help.helpui.json;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods to escape String characters according to JSON conventions.
 */
public class JsonStringUtils {
  private static final Pattern NON_ASCII_PATTERN = Pattern.compile("[^\\x00-\\x7f]+");

  private JsonStringUtils() {
  }

  public static String toJsonString(String originalString) {
    String jsonString = escapeNonAsciiCharacters(originalString.replaceAll("['\\\\]", "\\\\$0")).replaceAll("\\n", "\\\\n");
    StringBuilder jsonStringWithQuotes = new StringBuilder();
    jsonStringWithQuotes.append('\'').append(jsonString).append('\'');
    return jsonStringWithQuotes.toString();
  }

  private static String escapeNonAsciiCharacters(String s) {
    Matcher matcher = NON_ASCII_PATTERN.matcher(s);
    StringBuffer buffer = new StringBuffer();
    while (matcher.find()) {
      // quoteReplacement stops appendReplacement from reading the backslash in each escape as a
      // special replacement character.
      matcher.appendReplacement(buffer, Matcher.quoteReplacement(unicodeEscape(matcher.group())));
    }
    matcher.appendTail(buffer);
    return buffer.toString();
  }

  private static String unicodeEscape(String s) {
    if (s.isEmpty()) {
      return s;
    } else if (s.length() == 1) {
      return unicodeEscape(s.charAt(0));
    }

    StringBuilder buffer = new StringBuilder();
    for (char c : s.toCharArray()) {
      buffer.append(unicodeEscape(c));
    }
    return buffer.toString();
  }

  private static String unicodeEscape(char c) {
    return String.format("\\u%04x", (int) c);
  }
}
