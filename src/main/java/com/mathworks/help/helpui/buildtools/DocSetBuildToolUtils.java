/*
 * Helpers that read positional command-line arguments and turn them into a docset directory or a
 * DocLanguage, reporting a bad value as IllegalArgumentException. Both public methods go through
 * getStringArgument, which first checks that the array is long enough.
 */
package com.mathworks.help.helpui.buildtools;

import com.mathworks.helpsearch.DocLanguage;

import java.io.File;
import java.util.Locale;

public class DocSetBuildToolUtils {

    public static File getDocSetDirectoryFromInputArgs(String[] inputArgs, int argumentIndex) throws IllegalArgumentException {
        String argument = getStringArgument(inputArgs, argumentIndex);
        File docSetDir = new File(argument);
        // Rejects both a path that does not exist and one that names a regular file.
        if(!docSetDir.exists() || !docSetDir.isDirectory()) {
            throw new IllegalArgumentException("Invalid docset directory: " + argument);
        }
        return docSetDir;
    }

    public static DocLanguage getDocLanguageFromInputArgs(String[] inputArgs, int argumentIndex) throws IllegalArgumentException {
        String argument = getStringArgument(inputArgs, argumentIndex);
        try {
            // Upper-casing with the English locale lets "english" match ENGLISH whatever the
            // default locale is, and any failure from valueOf is rethrown with the raw argument.
            return DocLanguage.valueOf(argument.toUpperCase(Locale.ENGLISH));
        }
        catch(Exception e) {
            throw new IllegalArgumentException("Unknown language: " + argument);
        }
    }

    private static String getStringArgument(String[] inputArgs, int argumentIndex) throws IllegalArgumentException {
        // Index 0 needs at least one argument, index 2 needs at least three.
        if(inputArgs.length < (argumentIndex + 1)) {
            throw new IllegalArgumentException("Invalid argument index provided");
        }

        return inputArgs[argumentIndex];
    }
}
