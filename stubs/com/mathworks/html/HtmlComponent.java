// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.awt.Component;

public interface HtmlComponent
{
    Component getComponent();

    HtmlActions getActions();

    /** There is no script engine here: the script is printed on standard output. */
    void executeScript(String js);
}
