/*
 * Loads short-name-to-base-code properties from a file, then sets an entry for each TestProduct,
 * so those override any entry in the file. IOException from opening or reading reaches the
 * constructor's caller.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.product.PropertiesBaseCodeMapBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

class MWBaseCodeMapBuilder extends PropertiesBaseCodeMapBuilder {

   MWBaseCodeMapBuilder(File basecodesPropertiesFile) throws IOException {
      super(getProperties(basecodesPropertiesFile));
   }

   private static Properties getProperties(File basecodesPropertiesFile) throws IOException {
       // try-with-resources closes the reader on both success and failure.
       try (FileReader fr = new FileReader(basecodesPropertiesFile)) {
         Properties props = new Properties();
         props.load(fr);

         for (TestProduct product : TestProduct.values()) {
            props.setProperty(product.getShortName(), product.getBaseCode());
         }
         return props;
      }
   }
}
