// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

public enum StandardHtmlActionId
{
    GO_BACK, GO_FORWARD, RELOAD, HOME, COPY, PRINT, FIND, VIEW_SOURCE, SAVE_AS
}
