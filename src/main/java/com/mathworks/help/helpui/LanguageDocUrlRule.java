/*
 * Navigation rule that adds a language parameter to web doc URLs and strips language parameters
 * from file and web URLs. A null language makes both apply and remove do nothing. URL types not
 * listed in a switch pass through untouched.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

public class LanguageDocUrlRule implements DocUrlNavigationRule {

   private static final String WEB_LANGUAGE_PARAM_NAME = "doclanguage";
   private static final String FILE_LANGUAGE_PARAM_NAME = "lang";

   private final DocLanguage fLanguage;

   public LanguageDocUrlRule(final DocLanguage language) {
      fLanguage = language;
   }

   @Override
   public <T extends Url> void apply(UrlBuilder<T> builder, DocUrlType type) {
      if (fLanguage != null) {
         switch (builder.getType()) {
            case FILE:
               // apply adds nothing to file URLs, yet remove still clears their "lang" parameter.
               break;
            case WEB:
               final String languageParamValue = DocRoot.getLanguageParameter(fLanguage);
               // The parameter is set only when DocRoot maps the language to a value.
               if (languageParamValue != null) {
                  builder.setParameter(WEB_LANGUAGE_PARAM_NAME, languageParamValue);
               }
               break;
         }
      }
   }

   @Override
   public <T extends Url> void remove(UrlBuilder<T> builder, DocUrlType type) {
      if (fLanguage != null) {
         switch (builder.getType()) {
            case FILE:
               builder.removeParameter(FILE_LANGUAGE_PARAM_NAME);
               break;
            case WEB:
               builder.removeParameter(WEB_LANGUAGE_PARAM_NAME);
               break;
         }
      }
   }
}
