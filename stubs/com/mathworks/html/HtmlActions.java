// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.util.Map;

import javax.swing.Action;

public interface HtmlActions
{
    Map<StandardHtmlActionId, ? extends Action> getBasicActions();

    HtmlActionGroups getCustomActionGroups();
}
