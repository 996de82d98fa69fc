/*
 * Parses a documentation set from a local directory. The base DocSetParser reads docset.xml, and
 * basecodes.properties in the same directory maps short names to base codes. create builds a
 * SimpleDocumentationSetBuilder for the current content format and the given language. That
 * builder is returned for any requested format and also provides the set when the parent yields
 * none. createNewProduct gives each product a help location relative to the directory.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.ContentFormat;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.RelativeHelpLocation;
import com.mathworks.helpsearch.product.BaseCodeMapBuilder;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSetParser;
import com.mathworks.helpsearch.product.DocumentationSetBuilder;
import com.mathworks.helpsearch.product.SimpleDocProduct;
import com.mathworks.helpsearch.product.SimpleDocumentationSet;
import com.mathworks.helpsearch.product.SimpleDocumentationSetBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class LocalDocSetParser extends DocSetParser<SimpleDocumentationSet> {

   private static final String PROPERTIES_FILE_NAME = "basecodes.properties";
   static final String DOCSET_FILE_NAME = "docset.xml";

   private final File fDocSetDir;
   private final SimpleDocumentationSetBuilder<SimpleDocumentationSet> fDocumentationSetBuilder;

   public LocalDocSetParser(final File docSetDir,
                            final SimpleDocumentationSetBuilder<SimpleDocumentationSet> docSetBuilder) {
      // The helper is static because it runs inside the super call, before any field is assigned.
      super(getBaseCodeMapBuilder(docSetDir));
      fDocSetDir = docSetDir;
      fDocumentationSetBuilder = docSetBuilder;
   }

   public static LocalDocSetParser create(final String docSetPath, final DocLanguage language) {
      return create(new File(docSetPath), language);
   }

   public static LocalDocSetParser create(final File docSetDir, final DocLanguage language) {
      final ContentFormat format = ContentFormatManager.CURRENT_CONTENT_FORMAT;
      final SimpleDocumentationSetBuilder<SimpleDocumentationSet> docSetBuilder = SimpleDocumentationSetBuilder.create(format, language);

      return new LocalDocSetParser(docSetDir, docSetBuilder);
   }

   private static BaseCodeMapBuilder getBaseCodeMapBuilder(final File docSetDir) {
      try {
         return new MWBaseCodeMapBuilder(new File(docSetDir, PROPERTIES_FILE_NAME));
      } catch (IOException ex) {
         // A missing or unreadable properties file passes a null base code map builder to the
         // parent instead of failing construction.
         return null;
      }
   }

   @Override
   public SimpleDocumentationSet getDocSet() {
      SimpleDocumentationSet docSet = super.getDocSet();
      // When the parent yields null, a set is built directly from the shared builder.
      return docSet == null ? fDocumentationSetBuilder.toDocumentationSet() : docSet;
   }

   protected File getDocSetConfigFile() {
      return new File(fDocSetDir, DOCSET_FILE_NAME);
   }

   protected DocumentationSetBuilder<SimpleDocumentationSet> getDocSetBuilder(final ContentFormat format) {
      // The format argument is ignored; the builder fixed at creation is always used.
      return fDocumentationSetBuilder;
   }


   @Override
   protected DocProduct createNewProduct(final SimpleDocumentationSet docSet, final String baseCode, final String name, final String relativePath,
                                         final String... alternateShortNames) {
      final RelativeHelpLocation helpLocation = new RelativeHelpLocation(relativePath);
      final SimpleDocProduct product = new SimpleDocProduct(docSet, baseCode, name, helpLocation);
      // With no alternate names the varargs array is empty and an empty list is added.
      product.addAlternateShortNames(Arrays.asList(alternateShortNames));
      return product;
   }
}
