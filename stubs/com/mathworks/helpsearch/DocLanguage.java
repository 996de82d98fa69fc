// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch;

import java.util.Locale;

/** The languages a doc set can be in; the directory name is the suffix of localized folders. */
public enum DocLanguage {
    ENGLISH(Locale.US, "en"),
    JAPANESE(Locale.JAPAN, "ja_JP"),
    KOREAN(Locale.KOREA, "ko_KR"),
    CHINESE(Locale.CHINA, "zh_CN");

    private final Locale fLocale;
    private final String fDirectory;

    DocLanguage(Locale locale, String directory) {
        fLocale = locale;
        fDirectory = directory;
    }

    public static DocLanguage getDefault() {
        return ENGLISH;
    }

    public Locale getLocale() {
        return fLocale;
    }

    public String getDirectory() {
        return fDirectory;
    }
}
