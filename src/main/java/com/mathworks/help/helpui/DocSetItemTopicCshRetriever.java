/*
 * Looks up a context-sensitive help topic within one doc set item and either returns the match or
 * throws HelpTopicException with a formatted message.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.csh.CshResult;
import com.mathworks.helpsearch.csh.CshRetriever;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.html.Url;

import java.io.IOException;
import java.text.MessageFormat;

public class DocSetItemTopicCshRetriever extends TopicCshRetriever {
    private final DocSetItem fDocSetItem;

    protected DocSetItemTopicCshRetriever(final DocConfig<? extends Url> docConfig, final DocSetItem docSetItem) {
        super(docConfig);
        fDocSetItem = docSetItem;
    }

    @Override
    protected CshResult getCshResultForTopic(final String topicKey) throws HelpTopicException {
        String errorMessage = "";
        CshRetriever cshRetriever = null;
        try {
            cshRetriever = buildCshRetriever();
            final CshResult result = cshRetriever.findDocSetItemTopic(fDocSetItem, topicKey);
            if (result != null) {
                return result;
            }
            // A null lookup result means the topic is absent from this item; the format arguments
            // are the topic key and the item's display name.
            errorMessage = MessageFormat.format(CshTopicError.DOC_SET_ITEM_TOPIC_NOT_FOUND.getFormatString(), topicKey, fDocSetItem.getDisplayName());
        } catch (Exception ex) {
            // Any exception from building or querying the retriever becomes a HelpTopicException
            // whose message adds the exception text as a third argument.
            errorMessage = MessageFormat.format(CshTopicError.DOC_SET_ITEM_TOPIC_EXCEPTION.getFormatString(), topicKey, fDocSetItem.getDisplayName(), ex.getMessage());
        } finally {
            // Runs before both the return and the throw; the retriever is null when building it
            // failed, and close errors are ignored so they cannot replace the result.
            if (cshRetriever != null) {
                try {
                    cshRetriever.close();
                } catch (IOException ignore) {
                    // ignore
                }
            }
        }
        throw new HelpTopicException(errorMessage);
    }

}
