/*
 * Looks up a context-sensitive help topic in a global map named by the key given at construction,
 * using a CshRetriever built anew for each call. A found result is returned as is. A missing
 * result or any exception instead becomes a HelpTopicException whose message comes from a
 * formatted error template. Once built, the retriever is closed on every path.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.csh.CshResult;
import com.mathworks.helpsearch.csh.CshRetriever;
import com.mathworks.html.Url;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * Retrieves the CSH result for globally-defined CSH topics.
 */
public class GlobalTopicCshRetriever extends TopicCshRetriever
{
    /**
     * Map key passed to findGlobalTopic with every requested file name.
     */
    private final String fMapKey;

    protected GlobalTopicCshRetriever(DocConfig<? extends Url> docConfig, String globalMapKey)
    {
        super(docConfig);
        fMapKey = globalMapKey;
    }


    protected CshResult getCshResultForTopic(String hlpFileName) throws HelpTopicException
    {
        // Both failure paths assign this, so the throw after the try always has a message.
        String errorMessage;
        CshRetriever cshRetriever = null;
        try {
            cshRetriever = buildCshRetriever();
            CshResult result = cshRetriever.findGlobalTopic(fMapKey, hlpFileName);
            if (result != null) {
                return result;
            }
            errorMessage = MessageFormat.format(CshTopicError.GLOBAL_TOPIC_NOT_FOUND.getFormatString(),
                                                hlpFileName, fMapKey);
        } catch (Exception e) {
            errorMessage =
                MessageFormat.format(CshTopicError.GLOBAL_TOPIC_EXCEPTION.getFormatString(),
                                     hlpFileName, fMapKey, e.getMessage());
        } finally {
            // Still null if buildCshRetriever threw, in which case there is nothing to close.
            if (cshRetriever != null) {
                try {
                    cshRetriever.close();
                } catch (IOException e) {
                    // Closing failures are ignored.
                }
            }
        }
        // Reached only when no result was returned, whether it was not found or an exception
        // occurred.
        throw new HelpTopicException(errorMessage);
    }
}
