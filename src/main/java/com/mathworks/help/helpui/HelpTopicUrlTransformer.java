/*
 * Renders a help URL as a plain string. Web URLs keep their text. File URLs become the canonical
 * file path, or the absolute path if canonicalization fails, with "#target" appended when a target
 * is set. Custom protocol URLs trip an assertion and otherwise yield null.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.CustomProtocolUrl;
import com.mathworks.html.FileUrl;
import com.mathworks.html.UrlTransformer;
import com.mathworks.html.WebUrl;

import java.io.File;
import java.io.IOException;

public class HelpTopicUrlTransformer extends UrlTransformer<String> {

   @Override
   protected String transformWebUrl(WebUrl url) {
      return url.toString();
   }

   @Override
   protected String transformFileUrl(FileUrl url) {
      final File file = url.getFile();
      final String canonicalFilePath = getCanonicalFilePath(file);
      final String target = url.getTarget();
      if (target != null) {
         // For example, /doc/ref.html with target "syntax" gives "/doc/ref.html#syntax"; any query
         // parameters are dropped.
         return String.format("%s#%s", canonicalFilePath, target);
      }
      return canonicalFilePath;
   }

   @Override
    protected String transformCustomProtocolUrl(CustomProtocolUrl url) {
        assert false : "Help topics should not resolve to custom protocol URLs";
        return null;
    }

    private static String getCanonicalFilePath(File file) {
      try {
         return file.getCanonicalPath();
      } catch (IOException ex) {
         return file.getAbsolutePath();
      }
   }
}
