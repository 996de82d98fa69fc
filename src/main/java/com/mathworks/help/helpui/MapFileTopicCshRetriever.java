/*
 * Looks up a context-sensitive help topic in one map file of one doc set item.
 * getCshResultForTopic builds a fresh CshRetriever for each call, asks it for the topic and then
 * closes it. A found result is returned. A missing topic or any exception becomes a
 * HelpTopicException with a formatted CshTopicError message.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.csh.CshResult;
import com.mathworks.helpsearch.csh.CshRetriever;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.html.Url;

import java.io.IOException;
import java.text.MessageFormat;

public class MapFileTopicCshRetriever extends TopicCshRetriever {

   private final DocSetItem fDocSetItem;
   private final String fRelativePathToMapFile;

   protected MapFileTopicCshRetriever(final DocConfig<? extends Url> docConfig,
                                      final DocSetItem docSetItem,
                                      final String relativePathToMapFile) {
      super(docConfig);

      fDocSetItem = docSetItem;
      fRelativePathToMapFile = relativePathToMapFile;
   }

   @Override
   protected CshResult getCshResultForTopic(String topic) throws HelpTopicException {
      String message = "";
      CshRetriever cshRetriever = null;
      try {
         cshRetriever = buildCshRetriever();

         final CshResult cshResult = cshRetriever.findMapFileTopic(fDocSetItem, fRelativePathToMapFile, topic);
         if (cshResult != null) {
            return cshResult;
         } else {
            final String errorMessage = CshTopicError.MAP_FILE_TOPIC_NOT_FOUND.getFormatString();
            message = MessageFormat.format(errorMessage, topic, fDocSetItem.getShortName(), fRelativePathToMapFile);
         }
      } catch (Exception ex) {
         final String errorMessage = CshTopicError.MAP_FILE_TOPIC_EXCEPTION.getFormatString();
         message = MessageFormat.format(errorMessage, topic, fRelativePathToMapFile, ex.getMessage());
      } finally {

         // cshRetriever stays null when building it threw; close failures are ignored so they
         // cannot replace the result or the message.
         if (cshRetriever != null) {
            try {
              cshRetriever.close();
            } catch (IOException ignored) {
            }
         }
      }
      // Reached only when no result was returned, with message set by one of the two branches
      // above.
      throw new HelpTopicException(message);
   }
}
