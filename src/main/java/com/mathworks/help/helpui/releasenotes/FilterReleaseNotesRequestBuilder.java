/*
 * Builds a release-note search from URL query parameters and runs it through the base class.
 * "releases" is split on commas, "rntype" selects feature or incompatibility notes, and "rntext"
 * sets the search text. "product" picks a docset item by short name and enables the "category"
 * parameter. Missing or empty parameters are skipped, so a URL with none of them sends an
 * unrestricted request. getFilterParams adds no extra parameters to the response.
 */
package com.mathworks.help.helpui.releasenotes;

import com.mathworks.help.helpui.DocConfig;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteCategoryMap;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteRequest;
import com.mathworks.helpsearch.releasenotes.ReleaseNoteResults;
import com.mathworks.html.Url;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FilterReleaseNotesRequestBuilder extends ReleaseNoteFilter {
    /**
     * Matches one single- or double-quoted run plus an optional trailing comma. The backreference
     * makes the closing quote match the opening one, and group 2 holds the text between them,
     * which cannot contain either quote character.
     */
    private static final Pattern QUOTED_CATEGORY_PATTERN = Pattern.compile("([\"'])([^\"']*)\\1,?");
    private final Map<String, Map<String, List<String>>> fCategoryMap;
    private final Url fRnUrl;

    FilterReleaseNotesRequestBuilder(DocConfig docConfig, Url rnUrl) {
        super(docConfig);
        fCategoryMap = new HashMap<>();
        fRnUrl = rnUrl;
    }

    @Override
    ReleaseNoteResults getReleaseNoteResults() throws IOException {
        ReleaseNoteRequest request = new ReleaseNoteRequest();
        String releases = fRnUrl.getParameterValue("releases");
        if (releases != null && !releases.isEmpty()) {
            request.setReleases(releases.split(","));
        }
        String rnType = fRnUrl.getParameterValue("rntype");
        if (rnType != null && !rnType.isEmpty()) {
            // Values other than these two, compared without case, leave both flags unset.
            if (rnType.equalsIgnoreCase("feature")) {
                request.setFeature(true);
            } else if (rnType.equalsIgnoreCase("incompatibility")) {
                request.setCompatibility(true);
            }
        }

        String rnText = fRnUrl.getParameterValue("rntext");
        if (rnText != null && !rnText.isEmpty()) {
            request.setText(rnText);
        }

        String product = fRnUrl.getParameterValue("product");
        if (product != null && !product.isEmpty()) {
            // An unknown short name leaves the request without a docset item, but categories are
            // still looked up with that short name.
            DocSetItem docSetItem = getDocConfig().getDocumentationSet().getDocSetItemByShortName(product);
            if (docSetItem != null) {
                request.setDocSetItem(docSetItem);
            }

            // "category" is read only when "product" is present.
            String category = fRnUrl.getParameterValue("category");
            String[] categories = getCategories(product, category);
            if (categories != null && categories.length > 0) {
                request.setCategories(categories);
            }
        }

        return getReleaseNotesForRequest(request);
    }

    // Quoted categories are kept whole; the unquoted parts between them are split on commas.
    private String[] getCategories(String shortname, String category) {
        if (category != null && !category.isEmpty()) {
            try {
                // The value is URL-decoded as UTF-8 before splitting, so encoded quotes and commas
                // take part in the split.
                category = URLDecoder.decode(category, "UTF-8");
                List<String> splitCategory = new ArrayList<String>();
                Matcher matcher = QUOTED_CATEGORY_PATTERN.matcher(category);
                int position = 0;
                // For a,"b,c",d the match is "b,c", with its comma. The text before it, "a,",
                // splits to [a] because split drops trailing empty strings. The remainder "d" is
                // added after the loop, giving [a, b,c, d].
                while (matcher.find()) {
                    String unquotedPart = category.substring(position, matcher.start());
                    if (!unquotedPart.isEmpty()) {
                        splitCategory.addAll(Arrays.asList(unquotedPart.split(",")));
                    }
                    splitCategory.add(matcher.group(2));
                    position = matcher.end();
                }
                if (position < category.length()) {
                    splitCategory.addAll(Arrays.asList(category.substring(position).split(",")));
                }
                if (shortname != null && !shortname.isEmpty()) {
                    // The only caller passes a non-empty product here, so the list is always
                    // expanded through ReleaseNoteCategoryMap.
                    splitCategory = ReleaseNoteCategoryMap.expandCategories(shortname, splitCategory);
                }
                return splitCategory.toArray(new String[splitCategory.size()]);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    Map<String, String> getFilterParams(ReleaseNoteResults results) {
        return Collections.emptyMap();
    }
}
