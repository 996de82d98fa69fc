/*
 * Maps doc file URLs to and from their localized versions for one locale. The constructor creates
 * a LocaleFileLocator only for non-English languages; without one, localize and unlocalize return
 * their input. Otherwise each runs a UrlReplacer subclass that rewrites file URLs only. localize
 * swaps in the file the locator finds, and unlocalize swaps in the unlocalized name in the same
 * directory, keeping parameters and target. Web and custom protocol URLs pass through unchanged.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.index.LocaleFileLocator;
import com.mathworks.helpsearch.index.LocalizedFileLocator;
import com.mathworks.html.CustomProtocolUrl;
import com.mathworks.html.FileUrl;
import com.mathworks.html.Url;
import com.mathworks.html.UrlReplacer;
import com.mathworks.html.WebUrl;

import java.io.File;
import java.util.Locale;

public class LocaleDocUrlLocalizer implements DocUrlLocalizer {

   private final LocalizedFileLocator fLocator;

   public LocaleDocUrlLocalizer(final Locale locale) {
      // Only the language code is compared, so any English country variant also skips
      // localization.
      final boolean isEnglish = locale.getLanguage().equals("en");
      fLocator = isEnglish ? null : new LocaleFileLocator(locale);
   }

   @Override
   public <T extends Url> T localize(final T url) {
      if (fLocator == null) {
         return url;
      }
      // The unchecked cast assumes the replacer returns the same URL subtype it received.
      return (T) new LocalizeTransformer().transformUrl(url);
   }

   private class LocalizeTransformer extends UrlReplacer {

      @Override
      protected FileUrl transformFileUrl(FileUrl url) {
         final File file = url.getFile();
         final File localizedFile = fLocator.findLocalizedFile(file);
         // When the locator returns the same file, the original URL object is returned rather than
         // a copy.
         if (!localizedFile.equals(file)) {
            return new FileUrl(localizedFile, url.getParameters(), url.getTarget());
         }
         return url;
      }

      @Override
      protected WebUrl transformWebUrl(WebUrl url) {
         return url;
      }

        @Override
        protected CustomProtocolUrl transformCustomProtocolUrl(CustomProtocolUrl url) {
            return url;
        }
    }

   @Override
   public <T extends Url> T unlocalize(final T url) {
      if (fLocator == null) {
         return url;
      }
      return (T) new UnlocalizeTransformer().transformUrl(url);
   }

   private class UnlocalizeTransformer extends UrlReplacer {

      @Override
      protected FileUrl transformFileUrl(FileUrl url) {
         final File file = url.getFile();
         // Only the file name is unlocalized; the parent directory is kept.
         final String unlocalizedName = fLocator.getUnlocalizedFileName(file.getName());
         if (!unlocalizedName.equals(file.getName())) {
            final File unlocalizedFile = new File(file.getParentFile(), unlocalizedName);
            return new FileUrl(unlocalizedFile, url.getParameters(), url.getTarget());
         }
         return url;
      }

      @Override
      protected WebUrl transformWebUrl(WebUrl url) {
         return url;
      }

        @Override
        protected CustomProtocolUrl transformCustomProtocolUrl(CustomProtocolUrl url) {
            return url;
        }

    }
}
