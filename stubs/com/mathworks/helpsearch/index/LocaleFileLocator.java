// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.index;

import java.io.File;
import java.util.Locale;

/**
 * A localized file sits beside the plain one, with "_" and the locale inserted before the
 * extension: for ja_JP, {@code x.html} becomes {@code x_ja_JP.html}.
 */
public class LocaleFileLocator implements LocalizedFileLocator {
    private final Locale fLocale;
    private final String fSuffix;

    public LocaleFileLocator(Locale locale) {
        fLocale = locale;
        fSuffix = "_" + locale;
    }

    public Locale getLocale() {
        return fLocale;
    }

    @Override
    public File findLocalizedFile(File file) {
        final String name = file.getName();
        final int dot = name.lastIndexOf('.');
        final String localizedName = dot < 0 ? name + fSuffix : name.substring(0, dot) + fSuffix + name.substring(dot);
        final File localized = new File(file.getParentFile(), localizedName);
        return localized.isFile() ? localized : file;
    }

    @Override
    public String getUnlocalizedFileName(String name) {
        final int dot = name.lastIndexOf('.');
        final String stem = dot < 0 ? name : name.substring(0, dot);
        if (!stem.endsWith(fSuffix) || stem.length() == fSuffix.length()) {
            return name;
        }
        return stem.substring(0, stem.length() - fSuffix.length()) + name.substring(stem.length());
    }
}
