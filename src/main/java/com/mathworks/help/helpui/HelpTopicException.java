/*
 * Checked exception carrying only a message, raised when help topic lookup fails.
 */
package com.mathworks.help.helpui;

public class HelpTopicException extends Exception {

   public HelpTopicException(final String message) {
      super(message);
   }

}
