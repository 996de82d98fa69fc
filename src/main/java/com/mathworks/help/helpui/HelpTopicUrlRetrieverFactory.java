/*
 * Builds TopicUrlRetriever instances of three kinds: map-file, doc-set-item and global-key. The
 * map-file overloads accept a DocSetItem with a relative path, a short name, a FileUrl, a File, or
 * a file name string. Each narrows toward the DocSetItem-and-path overload: strings become Files,
 * Files become FileUrls, and FileUrls get the navigation rules applied and are parsed into a
 * DocPage that supplies the item and path. Null inputs and unresolvable URLs raise
 * HelpTopicException with a CshTopicError message. The config and rule handler are fixed at
 * construction and shared by every retriever built.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.html.FileUrl;
import com.mathworks.html.RelativeUrl;
import com.mathworks.html.Url;

import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class HelpTopicUrlRetrieverFactory {

   private final DocConfig<? extends Url> fDocConfig;
   /**
    * Holds the navigation rules applied to a map file URL before it is parsed.
    */
   private final DocUrlNavigationRuleHandler fRuleHandler;

   public HelpTopicUrlRetrieverFactory(final DocConfig<? extends Url> docConfig) {
      // The public constructor supplies an empty rule list.
      this(docConfig, Collections.<DocUrlNavigationRule>emptyList());
   }

   protected HelpTopicUrlRetrieverFactory(final DocConfig<? extends Url> docConfig,
                                          final DocUrlNavigationRule... rules) {
      this(docConfig, Arrays.asList(rules));
   }

   protected HelpTopicUrlRetrieverFactory(final DocConfig<? extends Url> docConfig,
                                          final Collection<DocUrlNavigationRule> rules) {
      fDocConfig = docConfig;
      fRuleHandler = new DocUrlNavigationRuleHandler(rules);
   }

   /**
    * Base map-file overload; all other map-file overloads end here, so its null checks cover their
    * resolved values too.
    */
   public TopicUrlRetriever buildMapFileRetriever(final DocSetItem docSetItem, final String relativePathToMapFile) throws HelpTopicException {
      if (docSetItem == null) {
         final String message = TopicCshRetriever.CshTopicError.DOC_SET_ITEM_NOT_VALID.getFormatString();
         throw new HelpTopicException(message);
      } else if (relativePathToMapFile == null) {
         final String message = TopicCshRetriever.CshTopicError.MAP_FILE_NOT_VALID.getFormatString();
         throw new HelpTopicException(message);
      } else {
         return new MapFileTopicCshRetriever(fDocConfig, docSetItem, relativePathToMapFile);
      }
   }

   public TopicUrlRetriever buildMapFileRetriever(final String docSetItemShortName, final String relativePathToMapFile) throws HelpTopicException {
      final DocSetItem docSetItem = resolveShortName(docSetItemShortName);
      return buildMapFileRetriever(docSetItem, relativePathToMapFile);
   }

   private DocSetItem resolveShortName(final String docSetItemShortName) throws HelpTopicException {
      if (docSetItemShortName == null) {
         final String message = TopicCshRetriever.CshTopicError.DOC_SET_ITEM_NOT_VALID.getFormatString();
         throw new HelpTopicException(message);
      } else {
         // If the lookup yields null for an unknown name, the calling overload's null check
         // reports DOC_SET_ITEM_NOT_VALID.
         return fDocConfig.getDocumentationSet().getDocSetItemByShortName(docSetItemShortName);
      }
   }

   public TopicUrlRetriever buildMapFileRetriever(final FileUrl fileUrl) throws HelpTopicException {
      final DocPage docPageResolvedFromFileUrl = resolveMapFileUrl(fileUrl);
      return buildMapFileRetriever(docPageResolvedFromFileUrl);
   }

   /**
    * resolveMapFileUrl never returns null, so docPage is non-null here; the page's relative path
    * becomes the map file path.
    */
   private TopicUrlRetriever buildMapFileRetriever(final DocPage docPage) throws HelpTopicException {
      final DocSetItem docSetItem = docPage.getDocSetItem();
      final RelativeUrl relativeUrl = docPage.getRelativeUrl();
      final String relativePathToMapFile = relativeUrl.getRelativePath();
      return buildMapFileRetriever(docSetItem, relativePathToMapFile);
   }

   private DocPage resolveMapFileUrl(final FileUrl fileUrl) throws HelpTopicException {
      if (fileUrl == null) {
         final String message = TopicCshRetriever.CshTopicError.MAP_FILE_NOT_VALID.getFormatString();
         throw new HelpTopicException(message);
      } else {
         // Rules are applied to a builder made from the URL, and the parser resolves that
         // rewritten URL rather than the caller's.
         final FileUrl safeFileUrl = applyDocUrlRules(fileUrl);

         final DocPage docPage = fDocConfig.getDocUrlParser().resolve(safeFileUrl);
         if (docPage == null) {
            final String errorMessage = TopicCshRetriever.CshTopicError.COULD_NOT_RESOLVE_MAP_FILE.getFormatString();
           // The rewritten URL's text fills the format's first placeholder.
           final String message = MessageFormat.format(errorMessage, safeFileUrl.toString());
           throw new HelpTopicException(message);
         } else {
            return docPage;
         }
      }
   }

   private FileUrl applyDocUrlRules(final FileUrl fileUrl) {
      final DocUrlType docUrlType = getDocUrlTypeForUrl(fileUrl);
      // The cast relies on the rules keeping the URL a file URL.
      return (FileUrl) fRuleHandler.applyRules(fileUrl.toUrlBuilder(), docUrlType);
   }

   private DocUrlType getDocUrlTypeForUrl(final Url url) {
      final DocRoot<? extends Url> docRoot = fDocConfig.getDocRoot();
      // Classifies the URL against the doc root, so each rule can act differently per URL type.
      return docRoot.getDocUrlType(url);
   }

   public TopicUrlRetriever buildMapFileRetriever(final File mapFile) throws HelpTopicException {
      final FileUrl mapFileUrl = resolveMapFile(mapFile);
      final DocPage resolvedMapFilePage = resolveMapFileUrl(mapFileUrl);
      return buildMapFileRetriever(resolvedMapFilePage);
   }

   private static FileUrl resolveMapFile(final File mapFile) throws HelpTopicException {
      if (mapFile == null) {
         final String message = TopicCshRetriever.CshTopicError.MAP_FILE_NOT_VALID.getFormatString();
         throw new HelpTopicException(message);
      }
      // The FileUrl is built without checking that the file exists; a bad location surfaces later
      // when the parser returns no page.
      return new FileUrl(mapFile);
   }

   public TopicUrlRetriever buildMapFileRetriever(final String mapFileName) throws HelpTopicException {
      final File mapFile = resolveMapFileName(mapFileName);
      return buildMapFileRetriever(mapFile);
   }

   private static File resolveMapFileName(final String mapFileName) throws HelpTopicException {
      if (mapFileName == null) {
         final String message = TopicCshRetriever.CshTopicError.MAP_FILE_NOT_VALID.getFormatString();
         throw new HelpTopicException(message);
      }
      // A relative name is resolved against the working directory when the File is later
      // canonicalized or made absolute.
      return new File(mapFileName);
   }

   public TopicUrlRetriever buildDocSetItemRetriever(final DocSetItem docSetItem) throws HelpTopicException {
      if (docSetItem == null) {
         final String message = TopicCshRetriever.CshTopicError.DOC_SET_ITEM_NOT_VALID.getFormatString();
         throw new HelpTopicException(message);
      } else {
         return new DocSetItemTopicCshRetriever(fDocConfig, docSetItem);
      }
   }

   public TopicUrlRetriever buildDocSetItemRetriever(final String docSetItemShortName) throws HelpTopicException {
      final DocSetItem docSetItem = resolveShortName(docSetItemShortName);
      return buildDocSetItemRetriever(docSetItem);
   }

   /**
    * Only null is rejected; an empty key is passed through to the retriever.
    */
   public TopicUrlRetriever buildGlobalRetriever(final String topicKey) throws HelpTopicException {
      if (topicKey == null) {
         final String message = TopicCshRetriever.CshTopicError.GLOBAL_KEY_NOT_VALID.getFormatString();
         throw new HelpTopicException(message);
      } else {
         return new GlobalTopicCshRetriever(fDocConfig, topicKey);
      }
   }

   protected DocConfig<? extends Url> getDocConfig() {
      return fDocConfig;
   }
}
