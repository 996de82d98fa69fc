/*
 * Holds a documentation language, a release string and a flag for the in-product web template, all
 * fixed in the constructor and only read back through getters.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.DocLanguage;

public class WebDocUrlConfig {
    private final DocLanguage fLanguage;
    private final String fRelease;
    private final boolean fUseInProductWebTemplate;
    
    /**
     * Arguments are stored unchecked, so a null language or release is returned as is by its
     * getter.
     */
    public WebDocUrlConfig(DocLanguage language, String release, boolean useInProductWebTemplate) {
        fLanguage = language;
        fRelease = release;
        fUseInProductWebTemplate = useInProductWebTemplate;
    }
    
    DocLanguage getLanguage() {
        return fLanguage;
    }
    
    String getRelease() {
        return fRelease;
    }
    
    public boolean getUseInProductWebTemplate() {
        return fUseInProductWebTemplate;
    }
}
