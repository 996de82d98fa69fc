// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

/**
 * Named groups of extra actions. The stand-in panel has no context menu and adds no groups, so
 * removing a group (such as "NewBrowserActions") is allowed whether or not it is there.
 */
public class HtmlActionGroups
{
    private final Map<String, List<Action>> fGroups = new LinkedHashMap<>();

    public void removeHtmlActionGroup(String groupName)
    {
        fGroups.remove(groupName);
    }
}
