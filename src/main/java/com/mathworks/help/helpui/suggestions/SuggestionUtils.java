/*
 * Turns search suggestions into JSON arrays and objects, and shortens summaries to fit a display
 * width. Word suggestions become an array of their original text, and each page suggestion becomes
 * an object with a title, a separator-prefixed summary, a product name, a link path and a facet
 * type. Summaries are shortened by trimSummary, which gives the summary whatever length the title
 * leaves. It then delegates to trimStringToWordBreak, which uses a regex to cut at the last whole
 * word that fits.
 */
package com.mathworks.help.helpui.suggestions;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.suggestion.PageSuggestion;
import com.mathworks.html.FileUrl;
import com.mathworks.html.Url;
import com.mathworks.search.SearchHighlight;

import java.net.MalformedURLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionUtils {
    private static final String TITLE_SUMMARY_SEPARATOR = " - ";
    /**
     * Budget for title plus summary, not counting the " - " separator added in getSuggestionJson:
     * 83 - 3 = 80 characters.
     */
    private static final int TITLE_PLUS_SUMMARY_CHARS = 83 - TITLE_SUMMARY_SEPARATOR.length();
    
    public static JsonArray createWordSuggestionArray(Iterable<SearchHighlight> aHighlights) {
        JsonArray list = new JsonArray();
        for (SearchHighlight highlight : aHighlights) {
            // Keeps the iteration order of the highlights.
            list.addString(highlight.getOriginalText());
        }
        return list;
    }

    public static JsonArray createPageSuggestionArray(
            final DocRoot<FileUrl> urlBuilder, InformationType aType, Iterable<PageSuggestion> aSuggestions)
    {
        JsonArray list = new JsonArray();
        String facetId = aType.getFacetId();
        for (PageSuggestion s : aSuggestions) {
            list.addEntity(getSuggestionJson(urlBuilder, facetId, s));
        }
        return list;
    }

    public static JsonObject getSuggestionJson(DocRoot<FileUrl> urlBuilder, String facetId, PageSuggestion suggestion) {
        JsonObject suggestionJson = new JsonObject();
        String title = suggestion.getTitle();

        suggestionJson.addStringProperty("title", title);

        String summary = trimSummary(title, suggestion.getSummary(), TITLE_PLUS_SUMMARY_CHARS);
        // A null or empty summary gives "", so no separator is left dangling after the title.
        suggestionJson.addStringProperty("summary",
                (summary != null && summary.length() > 0) ? TITLE_SUMMARY_SEPARATOR + summary : "");
        suggestionJson.addStringProperty("product", suggestion.getDocSetItem().getDisplayName());
        suggestionJson.addStringProperty("path",
                correctUrl(urlBuilder.buildDocSetItemUrl(suggestion.getDocSetItem(), suggestion.getPath()).toString()));
        suggestionJson.addStringProperty("type", facetId);
        return suggestionJson;
    }

    private static String correctUrl(String aUrl) {
        try {
            // Round-trips the string through Url.parse; when parsing fails, the original string is
            // kept rather than failing the whole suggestion.
            Url newUrl = Url.parse(aUrl);
            return newUrl.toString();
        } catch (MalformedURLException ex) {
            return aUrl;
        }
    }

    /**
     * Trims a suggestion summary if necessary
     *
     * @param aTitle The suggestion title
     * @param aSummary The suggestion summary
     * @param aMaxChars Canonical title and summary maximum length
     * @return The summary, trimmed at a word break so that title plus summary fit the maximum
     */
    public static String trimSummary(String aTitle, String aSummary, int aMaxChars) {
        String summary = aSummary;
        if (aSummary != null && aSummary.length() > 0) {
            final String ELLIPSIS = "...";
            // The summary gets what the title leaves: a 30-character title with the default 80
            // leaves 50. A title longer than the budget makes this negative, which
            // trimStringToWordBreak clamps to zero.
            int newSummaryLen = aMaxChars - aTitle.length();
            summary = trimStringToWordBreak(aSummary, newSummaryLen, ELLIPSIS);
        }
        return summary;
    }

    public static String trimStringToWordBreak(String aString, int aMaxLength, String aContinuationTag) {
        if (aString.length() > aMaxLength) {
            // Reserves room for the tag and for the final word character the pattern adds. With
            // max 50 and "..." this is 46, so the match is at most 47 characters and the result is
            // at most 50.
            int maxToMatch = (aMaxLength - aContinuationTag.length()) - 1;
            if (maxToMatch < 0) maxToMatch = 0;
            // The greedy ".{0,n}" followed by "\w\b" finds the longest prefix that ends at the end
            // of a word; "." does not cross line terminators, so a newline also caps the cut.
            Pattern pattern = Pattern.compile("^.{0," + String.valueOf(maxToMatch) + "}\\w\\b");
            Matcher matcher = pattern.matcher(aString);
            if (matcher.find()) {
                return matcher.group() + aContinuationTag;
            }
            // When no word ends within the budget, the trimmed string becomes empty.
            return "";
        }
        // Strings that already fit are returned unchanged, without the tag.
        return aString;
    }
    
    /**
     * Splits on runs of non-word characters. A leading separator yields an empty first element, so
     * " foo bar" gives "", "foo" and "bar", while trailing separators add nothing.
     */
    public static String[] getSearchWords(String aSearchString) {
    	return aSearchString.split("\\W+");
    }
}
