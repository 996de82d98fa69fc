// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import com.mathworks.helpsearch.facets.DocFacet;
import com.mathworks.helpsearch.facets.Facetable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A search: its text and the facet selected for each facet type. The full search string is the
 * text followed by one {@code <facet prefix>:<facet id>} term per selected facet, e.g.
 * {@code "filter signal type:functions category:alpha_toolbox/graphics"}; parsing a full search
 * string takes such terms (outside quotes) out of the text again.
 */
public class DocumentationQuery {
    private final String fSearchText;
    private final Map<DocFacet, String> fFacets = new EnumMap<>(DocFacet.class);

    public DocumentationQuery(String text) {
        fSearchText = text == null ? "" : text.trim();
    }

    /** Parses a full search string, as written by getFullSearchString. */
    public DocumentationQuery(String fullSearchString, ContentFormat format) {
        final List<String> words = new ArrayList<>();
        boolean inQuotes = false;
        for (String word : (fullSearchString == null ? "" : fullSearchString.trim()).split("\\s+")) {
            final DocFacet facet = inQuotes ? null : getFacetOfTerm(word);
            if (facet != null) {
                fFacets.put(facet, word.substring(facet.getFacetPrefix().length() + 1));
            } else if (!word.isEmpty()) {
                words.add(word);
            }
            inQuotes ^= (word.length() - word.replace("\"", "").length()) % 2 == 1;
        }
        fSearchText = String.join(" ", words);
    }

    public DocumentationQuery(String text, Map<DocFacet, String> facets) {
        this(text);
        fFacets.putAll(facets);
    }

    public DocumentationQuery(String text, Collection<? extends Facetable> facets) {
        this(text);
        for (Facetable facet : facets) {
            fFacets.put(facet.getFacetType(), facet.getFacetId());
        }
    }

    private static DocFacet getFacetOfTerm(String word) {
        for (DocFacet facet : DocFacet.values()) {
            final String prefix = facet.getFacetPrefix() + ":";
            if (word.startsWith(prefix) && word.length() > prefix.length()) {
                return facet;
            }
        }
        return null;
    }

    public String getSearchText() {
        return fSearchText;
    }

    public Map<DocFacet, String> getFacets() {
        return Collections.unmodifiableMap(fFacets);
    }

    public String getFullSearchString() {
        final StringBuilder full = new StringBuilder(fSearchText);
        for (Map.Entry<DocFacet, String> facet : fFacets.entrySet()) {
            if (full.length() > 0) {
                full.append(' ');
            }
            full.append(facet.getKey().getFacetPrefix()).append(':').append(facet.getValue());
        }
        return full.toString();
    }
}
