package com.mathworks.help.helpui;

import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.html.FileUrl;
import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Default implementation of DocConfig that is used by Help Browser.
 * This implementation only supports local file access.
 */
public class HelpBrowserDocConfig extends AbstractDocConfig<FileUrl, DocConfigBase>
{
    /**
     * Equivalent to {@link #HelpBrowserDocConfig(java.io.File,LocaleHelper)}.
     */
    public HelpBrowserDocConfig(final String mainDocumentationRoot,LocaleHelper localeHelper)
    {
        this(new File(mainDocumentationRoot),localeHelper);
    }

    /**
     * Equivalent to {@link #HelpBrowserDocConfig(java.io.File,java.io.File,LocaleHelper)},
     * using the same directory for both roots.
     */
    public HelpBrowserDocConfig(final File mainDocumentationRoot, LocaleHelper localeHelper)
    {
        this(mainDocumentationRoot, mainDocumentationRoot, localeHelper);
    }

    /**
     * Equivalent to {@link #HelpBrowserDocConfig(java.io.File,java.io.File,LocaleHelper)}.
     */
    public HelpBrowserDocConfig(final String mainDocumentationRoot,final String docCoreImagesRoot,LocaleHelper localeHelper)
    {
        this(new File(mainDocumentationRoot),new File(docCoreImagesRoot),localeHelper);
    }
    
    /**
     * Creates a {@link DocConfig} based on the file system.
     * 
     * @param mainDocumentationRoot
     *            The documentation root used for the documentation set.
     * @param docCoreImagesRoot
     *            The directory used as the local doc root.
     * @param localeHelper
     *            Used to find the help locale. Based on it the docLanguage is derived using HelpBrowserUtils.getDocLanguageForLocale.
     */
    public HelpBrowserDocConfig(final File mainDocumentationRoot,final File docCoreImagesRoot,LocaleHelper localeHelper)
    {
        // The arguments are built by static helpers because they must be computed before the super
        // call. Each helper derives the DocLanguage separately, so getHelpLocale is queried twice.
        super(buildLocalDocRoot(docCoreImagesRoot,localeHelper),buildDocConfigBase(mainDocumentationRoot,localeHelper));
    }
    
    /**
     * The local root uses the locale of the derived DocLanguage rather than the raw help locale.
     * So a help locale whose language has no DocLanguage gets the default language's locale here.
     */
    private static DocRoot<FileUrl> buildLocalDocRoot(File docCoreImagesRoot, LocaleHelper localeHelper)
    {
        DocLanguage docLanguage = getDocLanguage(localeHelper);
        return new FileDocRoot(new FileUrl(docCoreImagesRoot),docLanguage.getLocale());
    }

    /**
     * The local doc root comes from the finder. localeHelper only decides the language of the
     * DocConfigBase.
     */
    public HelpBrowserDocConfig(File mainDocumentationRoot, LocaleHelper localeHelper,FileDocRootFinder docRootFinder)
    {
        super(docRootFinder.getDocRoot(),buildDocConfigBase(mainDocumentationRoot,localeHelper));
    }
   
    private static DocConfigBase buildDocConfigBase(File mainDocumentationRoot, LocaleHelper localeHelper)
    {
        return new DocConfigBase(mainDocumentationRoot,getDocLanguage(localeHelper));
    }

    private static DocLanguage getDocLanguage(LocaleHelper localeHelper)
    {
        return HelpBrowserUtils.getDocLanguageForLocale(localeHelper.getHelpLocale());
    }

    @Override
    public DocumentationSet getDocumentationSet()
    {
        return getDocConfigBase().getDocumentationSet();
    }

    @Override
    public Map<Url.UrlType,Collection<DocUrlNavigationRule>> getDocUrlNavigationRules()
    {
        // Only FILE has an entry, so a lookup for any other UrlType returns null. A fresh
        // unmodifiable map is built on every call.
        Map<Url.UrlType,Collection<DocUrlNavigationRule>> navigationRules = new EnumMap<Url.UrlType,Collection<DocUrlNavigationRule>>(Url.UrlType.class);
        navigationRules.put(Url.UrlType.FILE,buildDocUrlNavigationRules());
        return Collections.unmodifiableMap(navigationRules);
    }
    
    private Collection<DocUrlNavigationRule> buildDocUrlNavigationRules()
    {
        Collection<DocUrlNavigationRule> navigationRules = new ArrayList<DocUrlNavigationRule>();
        
        // The language comes from the documentation set rather than from the locale helper, so
        // both rules follow whatever the set reports.
        DocLanguage docLanguage = getDocumentationSet().getLanguage();
        navigationRules.add(new LanguageDocUrlRule(docLanguage));
        
        Locale docLocale = docLanguage.getLocale();
        navigationRules.add(new LocalizationDocUrlRule(docLocale));

        return Collections.unmodifiableCollection(navigationRules);
    }

    @Override
    public DocConfig<FileUrl> toLocalConfig()
    {
        // This configuration is already file-based, so it is its own local form.
        return this;
    }

    @Override
    public DocConfig<WebUrl> toWebConfig()
    {
        // This always throws. Only the file-based form exists for this configuration.
        throw new UnsupportedOperationException("Web doc is not supported by "+HelpBrowserDocConfig.class.getName());
    }
}
