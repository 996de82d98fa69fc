// Stand-in for the maker's help-search library, written from this project's callers.
package com.mathworks.helpsearch.product;

import com.mathworks.helpsearch.HelpLocation;

/** One help location of a custom toolbox, with its kind of content and landing page. */
public interface ToolboxHelpLocation {
    HelpLocation getHelpLocation();

    ToolboxContentType getToolboxContentType();

    /** The landing page relative to the location. */
    String getLandingPage();
}
