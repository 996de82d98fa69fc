/*
 * Navigation rule that sets a "prodfilter" parameter on web URLs, listing the configured base
 * codes separated by spaces, and removes it again; other URL types are left alone. With null or
 * empty base codes, apply and remove do nothing.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

import java.util.Collection;

public class ProductFilterDocUrlRule implements DocUrlNavigationRule {

   private final String fBaseCodesParam;

   public ProductFilterDocUrlRule(final Collection<String> baseCodes) {
      fBaseCodesParam = createBaseCodesParam(baseCodes);
   }

   private static String createBaseCodesParam(final Collection<String> baseCodes) {
      if (baseCodes == null || baseCodes.isEmpty()) {
         return null;
      }
      final StringBuilder builder = new StringBuilder();
      for (String baseCode : baseCodes) {
         builder.append(baseCode).append(' ');
      }
      // For example, codes ["ML", "SL"] build "ML SL " and trim to "ML SL".
      return builder.toString().trim();
   }

   /**
    * apply and remove both read the value through this method, so an override changes both.
    */
   protected String getBaseCodesParamValue() {
      return fBaseCodesParam;
   }

   @Override
   public <T extends Url> void apply(UrlBuilder<T> builder, DocUrlType type) {
      if (builder.getType() == Url.UrlType.WEB) {
         final String baseCodesParam = getBaseCodesParamValue();
         if (baseCodesParam != null) {
            builder.setParameter("prodfilter", baseCodesParam);
         }
      }
   }

   @Override
   public <T extends Url> void remove(UrlBuilder<T> builder, DocUrlType type) {
      if (builder.getType() == Url.UrlType.WEB && getBaseCodesParamValue() != null) {
         builder.removeParameter("prodfilter");
      }
   }
}
