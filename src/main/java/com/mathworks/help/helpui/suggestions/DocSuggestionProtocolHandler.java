/*
 * Serves suggestion requests on the docsuggestion custom protocol by running each one on a worker
 * thread and pushing the answer into an HTML component as a script. The URL command is split into
 * an optional 'id|' prefix and URL-encoded search text. The prefix selects a page request for one
 * information type or a word request; otherwise a full request covers the types that suit the
 * documentation set's format. Each request gets its own suggestion provider over a new search
 * engine from the doc configuration, closed when the request ends.
 */
package com.mathworks.help.helpui.suggestions;

import com.mathworks.help.helpui.DocConfig;
import com.mathworks.helpsearch.DocSearchEngineFactory;
import com.mathworks.helpsearch.DocumentationSearchField;
import com.mathworks.helpsearch.InformationType;
import com.mathworks.helpsearch.SearchConfig;
import com.mathworks.helpsearch.product.DocCenterItemResolver;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.ProductFilter;
import com.mathworks.helpsearch.suggestion.DocumentationSuggestionProvider;
import com.mathworks.helpsearch.suggestion.SearchEngineSuggestionProvider;
import com.mathworks.html.BrowserRequest;
import com.mathworks.html.CustomProtocolRequestHandler;
import com.mathworks.html.CustomProtocolUrl;
import com.mathworks.html.FileUrl;
import com.mathworks.html.HtmlComponent;
import com.mathworks.search.SearchEngine;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocSuggestionProtocolHandler extends CustomProtocolRequestHandler {
    /**
     * Passed as initialSuggestions to full requests and as the startAt offset to page and word
     * requests.
     */
    private static final int INITIAL_SUGGESTIONS = 5;

    private static final Map<String, InformationType> TYPES_BY_QUERY_STRING;
    /**
     * Group 1 is an optional run of word characters ending in '|', and group 2 is the rest.
     * 'word|plo' gives 'word|' and 'plo', while 'plo' alone leaves group 1 null.
     */
    private static final Pattern SUGGESTION_COMMAND_PATTERN = Pattern.compile("^(\\w+\\|)?(.*)");

    static {
        TYPES_BY_QUERY_STRING = new HashMap<String, InformationType>();
        // Keys are facet ids; if two types shared an id, the later enum constant would win.
        for (InformationType type : InformationType.values()) {
            TYPES_BY_QUERY_STRING.put(type.getFacetId(), type);
        }
    }

    private final HtmlComponent fHtmlComponent;
    private final DocConfig<FileUrl> fDocConfig;
    /**
     * Makes handleMatchedRequest wait for the worker thread before returning. It is false by
     * default, so requests return at once.
     */
    private boolean fWaitForCompletion = false;

    public DocSuggestionProtocolHandler(HtmlComponent htmlComponent, DocConfig<FileUrl> docConfig) {
        super("docsuggestion");
        this.fHtmlComponent = htmlComponent;
        this.fDocConfig = docConfig;
    }

    public void setWaitForCompletion(boolean waitForCompletion) {
        this.fWaitForCompletion = waitForCompletion;
    }

    /**
     * The provider is closed by try-with-resources after the script is built. Any exception,
     * including a malformed command, ends the worker without running a script.
     */
    protected void handleMatchedRequest(final BrowserRequest browserRequest, final CustomProtocolUrl url) {
        Runnable runnable = new Runnable() {
            public void run() {
                try (DocumentationSuggestionProvider provider = createSuggestionProvider()) {
                    SuggestionRequest req = getRequest(provider, url.getCommand());
                    if (req != null) {
                        String javaScriptCallback = req.getJavaScriptCallback();
                        fHtmlComponent.executeScript(javaScriptCallback);
                    }
                } catch (Exception e) {
                    // Failed suggestion requests are ignored.
                }
            }
        };
        Thread worker = new Thread(runnable);
        worker.start();
        if (fWaitForCompletion) {
            try {
                // Wait for the worker thread to complete, but no longer than five seconds.
                worker.join(5000);
            } catch (Exception e) {
                // Interruptions while waiting are ignored.
            }
        }
    }

    public SuggestionRequest getRequest(DocumentationSuggestionProvider provider, String requestString) throws IOException {
        Matcher matcher = SUGGESTION_COMMAND_PATTERN.matcher(requestString);

        if (matcher.find()) {
            String queryString = matcher.group(1);
            // URLDecoder turns '%20' and '+' into spaces, so 'plot%20line' becomes 'plot line'. A
            // malformed escape throws IllegalArgumentException.
            String searchText = URLDecoder.decode(matcher.group(2), "UTF8");

            return getRequest(provider, queryString, searchText);
        } else {
            return null;
        }
    }

    private SuggestionRequest getRequest(DocumentationSuggestionProvider provider, String queryString, String searchText) throws IOException {
        if (queryString != null) {
            // Drops the trailing '|', so 'word|' gives 'word'. An id that is neither a facet id
            // nor 'word' falls through to a full request, and the prefix is not part of the search
            // text.
            String queryId = queryString.substring(0, queryString.length() - 1);
            InformationType type = TYPES_BY_QUERY_STRING.get(queryId);
            if (type != null) {
                return new PageSuggestionRequest(fDocConfig.getDocRoot(), provider, type, searchText, INITIAL_SUGGESTIONS);
            } else if (queryId.equals("word")) {
                return new WordSuggestionRequest(provider, searchText, INITIAL_SUGGESTIONS);
            }
        }
        return new FullSuggestionRequest(fDocConfig.getDocRoot(), provider, getTypesToSuggest(), searchText, INITIAL_SUGGESTIONS);
    }

    public DocumentationSuggestionProvider createSuggestionProvider() throws IOException {
        SearchConfig searchConfig = fDocConfig.getSearchConfig();
        DocumentationSet docSet = fDocConfig.getDocumentationSet();
        ProductFilter productFilter = fDocConfig.getProductFilter();
        // A new search engine is built for every provider. With no product filter, null is passed
        // in place of a filter expression.
        SearchEngine searchEngine = DocSearchEngineFactory.createSearchEngine(searchConfig, docSet);
        DocCenterItemResolver docCenterItemResolver = new DocCenterItemResolver(docSet);
        return new SearchEngineSuggestionProvider(
            searchEngine, DocumentationSearchField.BODY, docCenterItemResolver,
            productFilter == null ? null : productFilter.getSearchExpressionFilter(DocumentationSearchField.PRODUCT)
        );
    }

    public Collection<InformationType> getTypesToSuggest() {
        DocumentationSet docSet = fDocConfig.getDocumentationSet();
        // Help-center sets add system objects to functions and blocks, and doc-center sets also
        // add category pages. Every other format gets functions and blocks only.
        switch (docSet.getFormat()) {
            case HELP_CENTER:
                return EnumSet.of(InformationType.FUNCTIONS, InformationType.BLOCKS, InformationType.SYSTEM_OBJECTS);
            case DOC_CENTER_DOC:
                return EnumSet.of(InformationType.FUNCTIONS, InformationType.BLOCKS, InformationType.SYSTEM_OBJECTS, InformationType.CATEGORY_PAGE);
            default:
                return EnumSet.of(InformationType.FUNCTIONS, InformationType.BLOCKS);
        }
    }
}
