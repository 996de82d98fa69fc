/*
 * Command-line tool that parses the documentation set in one directory as English and writes a
 * JavaScript file of its base code map back into that same directory. main reads the directory
 * from the first argument and runs buildJavaScriptFile. That method parses the docset, wraps its
 * base code map in a JavaScriptBaseCodeMap and writes the file. An IOException prints a message
 * and stack trace and exits with status 1.
 */
package com.mathworks.help.helpui.buildtools;

import com.mathworks.help.helpui.LocalDocSetParser;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.helpsearch.product.JavaScriptBaseCodeMap;

import java.io.File;
import java.io.IOException;

public class BaseCodeJavaScriptBuilder {

    private final File fDocSetDir;

    public BaseCodeJavaScriptBuilder(File docSetDir) {
        fDocSetDir = docSetDir;
    }

    public void buildJavaScriptFile() throws IOException {
        DocumentationSet docSet = getDocumentationSet();
        JavaScriptBaseCodeMap jsBaseCodeMap= new JavaScriptBaseCodeMap(docSet.getBaseCodeMap());
        // The output is written into the directory that was just parsed.
        jsBaseCodeMap.writeJsFile(fDocSetDir);
    }

    private DocumentationSet getDocumentationSet() {
        LocalDocSetParser docSetParser = LocalDocSetParser.create(fDocSetDir, DocLanguage.ENGLISH);
        return docSetParser.getDocSet();
    }

    /**
     * Generates a Javascript file containing the base code map for a given documentation set. Arguments are described below.
     *
     * Usage: BaseCodeJavaScriptBuilder docSetDir
     *
     * Argument 0: docSetDir. The directory of the documentation set.
     */
    public static void main(String[] inputArgs) {
        // An IllegalArgumentException for a missing or bad directory is not caught here, so it
        // escapes main before any parsing starts.
        File docSetDir = DocSetBuildToolUtils.getDocSetDirectoryFromInputArgs(inputArgs, 0);

        try {
            new BaseCodeJavaScriptBuilder(docSetDir).buildJavaScriptFile();
        }
        catch (IOException e) {
            System.out.println("Failed to build JavaScript file.");
            e.printStackTrace();
            System.exit(1);
        }
    }
}
