/*
 * Resolves message keys against a list of resource bundles searched in priority order. The fixed
 * search path is loaded first, then an optional bundle named by the caller. Each bundle is pushed
 * to the front of the list, so later additions win: the caller's bundle outranks both fixed ones,
 * and the notranslation bundle outranks the translated one. Bundles that fail to load are skipped
 * silently.
 */
package com.mathworks.help.helpui;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Looks up strings in
 * {@code com.mathworks.help.helpui.resources.RES_HelpBrowser_notranslation} first and then in
 * {@code com.mathworks.help.helpui.resources.RES_HelpBrowser}.
 */
class HelpBrowserResourceBundle
{
    private static final String[] PROP_SEARCH_PATH = { "com.mathworks.help.helpui.resources.RES_HelpBrowser",
                                                       "com.mathworks.help.helpui.resources.RES_HelpBrowser_notranslation"};

    /* a list of resource bundles in order of priority; ie, highest priority look-up first */
    private List<ResourceBundle> fResourceArray = new ArrayList<ResourceBundle>(5);

    HelpBrowserResourceBundle()
    {
        this(null);
    }

    HelpBrowserResourceBundle(final String resourceBundleName)
    {
        initLists();
        if (resourceBundleName != null) {
            addResource(resourceBundleName);
        }
    }

    void addResource(final String resourceBundleName)
    {
        try{
            final ResourceBundle bundle = ResourceBundle.getBundle(resourceBundleName);
            fResourceArray.add(0, bundle); // highest priority first
        }
        catch (Throwable t){
         /* ignore */
        }
    }

    private void initLists()
    {
        for(final String path : PROP_SEARCH_PATH) {
            addResource(path);
        }
    }
    
    /**
     * Walks from highest priority down and returns the first value found. A key missing from every
     * bundle, or an empty list, yields an empty string rather than an exception.
     */
    String getString(final String key)
    {
        for(ResourceBundle bundle : fResourceArray) {
            try{
                String value = bundle.getString(key);
                if(value!=null) {
                    return value;
                }
            }
            catch(Exception e) {
            }
        }
        return "";
    }
}
