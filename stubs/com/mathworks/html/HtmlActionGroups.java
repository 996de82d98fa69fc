// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

/**
 * Named groups of extra actions. The stand-in panel has no context menu and adds no groups, so
 * removing a group (such as "NewBrowserActions") is allowed whether or not it is there.
 */
public class HtmlActionGroups
{
    public void removeHtmlActionGroup(String groupName)
    {
    }
}
