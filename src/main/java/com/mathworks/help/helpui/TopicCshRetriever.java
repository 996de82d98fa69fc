/*
 * Resolves a context-sensitive help topic to a documentation URL: a subclass supplies the
 * CshResult for the topic, and getUrlForTopic joins its doc set item and relative path onto the
 * doc root of the stored DocConfig. Subclasses read the same config through getDocConfig and can
 * build a search-engine CshRetriever from its search config and documentation set. CshTopicError
 * lists the failure kinds, each tied to a message resource key that is turned into a format
 * string.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.csh.CshResult;
import com.mathworks.helpsearch.csh.CshRetriever;
import com.mathworks.helpsearch.csh.SearchEngineCshRetriever;
import com.mathworks.html.Url;

/**
 * Retrieves a {@link Url} for a CSH topic.
 */
public abstract class TopicCshRetriever extends TopicUrlRetriever {

    private final DocConfig<? extends Url> fDocConfig;

    protected TopicCshRetriever(DocConfig<? extends Url> docConfig) {
        fDocConfig = docConfig;
    }

    @Override
    public Url getUrlForTopic(String topic) throws HelpTopicException {
        // A null result would raise NullPointerException two lines below, so a topic that cannot
        // be resolved has to be reported by throwing HelpTopicException instead.
        CshResult cshResult = getCshResultForTopic(topic);
        DocRoot<? extends Url> docRoot = fDocConfig.getDocRoot();
        // The doc root is fetched on every call rather than cached, so whatever root the config
        // returns at call time is the one used.
        return docRoot.buildDocSetItemUrl(cshResult.getDocSetItem(), cshResult.getRelativePath());
    }

    protected abstract CshResult getCshResultForTopic(String topic) throws HelpTopicException;

    protected DocConfig<? extends Url> getDocConfig() {
        return fDocConfig;
    }

    protected CshRetriever buildCshRetriever() {
        return new SearchEngineCshRetriever(fDocConfig.getSearchConfig(), fDocConfig.getDocumentationSet());
    }

    /**
     * Possible CSH topic errors, each with its message resource key.
     */
    protected static enum CshTopicError {
        COULD_NOT_RESOLVE_MAP_FILE("csh.retriever.could_not_resolve_mapfile"),
        DOC_SET_ITEM_NOT_FOUND("csh.retriever.docsetitem_not_found"),
        DOC_SET_ITEM_NOT_VALID("csh.retriever.docsetitem_not_valid"),
        DOC_SET_ITEM_TOPIC_EXCEPTION("csh.retriever.docsetitem_topic_exception"),
        DOC_SET_ITEM_TOPIC_NOT_FOUND("csh.retriever.docsetitem_topic_not_found"),
        GLOBAL_KEY_NOT_VALID("csh.retriever.global_key_not_valid"),
        GLOBAL_TOPIC_EXCEPTION("csh.retriever.global_exception"),
        GLOBAL_TOPIC_NOT_FOUND("csh.retriever.global_topic_not_found"),
        MAP_FILE_NOT_VALID("csh.retriever.mapfile_not_valid"),
        MAP_FILE_TOPIC_EXCEPTION("csh.retriever.mapfile_topic_exception"),
        MAP_FILE_TOPIC_NOT_FOUND("csh.retriever.mapfile_topic_not_found");

        private String fMessageKey;

        private CshTopicError(String messageKey) {
            fMessageKey = messageKey;
        }

        private String getMessageKey() {
            return fMessageKey;
        }

        /**
         * Resolves the key through HelpBrowserUtils each time it is called, giving message text
         * meant to be filled in as a format string.
         */
        String getFormatString() {
            return HelpBrowserUtils.getString(getMessageKey());
        }
    }
}
