package com.mathworks.help.helpui;

import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;

/**
 * A documentation URL navigation rule that applies and removes localization.
 */
public class LocalizationDocUrlRule implements DocUrlNavigationRule {

   /**
    * Every DocUrlType has an entry, which is null when the constructor got a null locale.
    */
   private final Map<DocUrlType, Locale> fLocaleMap;

   /**
    * Creates a LocalizationDocUrlRule.
    *
    * @param locale The nominal locale used for all types of URLs
    */
   public LocalizationDocUrlRule(final Locale locale) {
      this(locale, null);
   }

   /**
    * Creates a LocalizationDocUrlRule.
    *
    * @param locale The nominal locale used for all types of URLs
    * @param landingPageLocale The locale to use for the landing page. A value of null means the
    *         nominal locale is used
    */
   public LocalizationDocUrlRule(final Locale locale, final Locale landingPageLocale) {
      fLocaleMap = new EnumMap<DocUrlType, Locale>(DocUrlType.class);
      // All types are filled first and the landing page is set afterwards. Reversing the order
      // would overwrite the landing page locale.
      for (DocUrlType t : DocUrlType.values()) {
         fLocaleMap.put(t, locale);
      }
      final Locale lpLocale = (landingPageLocale != null) ? landingPageLocale : locale;
      fLocaleMap.put(DocUrlType.GLOBAL_LANDING_PAGE, lpLocale);
   }

   @Override
   public <T extends Url> void apply(UrlBuilder<T> builder, DocUrlType type) {
      final Url url = builder.toUrl();
      // Only file URLs whose "lang" is absent or not "en" are localized; web URLs never are.
      if (needsLocalization(url)) {
         final Locale locale = fLocaleMap.get(type);
         // A new localizer is made per call. The locale for the type must be non-null, since
         // LocaleDocUrlLocalizer reads its language in the constructor.
         final DocUrlLocalizer localizer = getDocUrlLocalizer(locale);
         final Url localizedUrl = localizer.localize(url);
         // A null or equal result leaves the builder untouched.
         if (localizedUrl != null && !localizedUrl.equals(url)) {
            // Only the base is rewritten; parameters and target are kept.
            builder.rewrite(localizedUrl, EnumSet.of(Url.UrlPart.BASE));
         }
      }
   }

   @Override
   public <T extends Url> void remove(UrlBuilder<T> builder, DocUrlType type) {
      final Url url = builder.toUrl();
      // Unlike apply, removal unlocalizes every file URL whatever its "lang" parameter.
      if (builder.getType() == Url.UrlType.FILE) {
         final Locale locale = fLocaleMap.get(type);
         final DocUrlLocalizer localizer = getDocUrlLocalizer(locale);
         final Url localizedUrl = localizer.unlocalize(url);
         if (localizedUrl != null && !localizedUrl.equals(url)) {
            builder.rewrite(localizedUrl, EnumSet.of(Url.UrlPart.BASE));
         }
      }
   }

   /**
    * Retrieves the DocUrlLocalizer. This can be overridden if a different DocUrlLocalizer is required.
    * @param locale the current locale
    * @return the DocUrlLocalizer
    */
   protected DocUrlLocalizer getDocUrlLocalizer(final Locale locale) {
      return new LocaleDocUrlLocalizer(locale);
   }

   private static boolean needsLocalization(final Url url) {
      if (url.getType() == Url.UrlType.FILE) {
         final String lang = url.getParameterValue("lang");
         // Example: lang=EN or lang=en skips localization; lang=ja or no lang parameter localizes.
         return lang == null || !lang.equalsIgnoreCase("en");
      }
      return false;
   }
}
