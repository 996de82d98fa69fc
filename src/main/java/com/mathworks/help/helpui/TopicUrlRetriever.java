/*
 * Base for turning a help topic into a location string: subclasses supply the Url, which
 * getLocationForTopic passes through HelpTopicUrlTransformer, or null when none exists.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.Url;

public abstract class TopicUrlRetriever {

    public abstract Url getUrlForTopic(String topic) throws HelpTopicException;

    public String getLocationForTopic(String topic) throws HelpTopicException {
        Url topicUrl = getUrlForTopic(topic);
        if (topicUrl == null) {
            return null;
        }

        HelpTopicUrlTransformer urlTransformer = new HelpTopicUrlTransformer();
        return urlTransformer.transformUrl(topicUrl);
    }
}
