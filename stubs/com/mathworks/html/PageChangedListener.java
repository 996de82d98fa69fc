// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

public interface PageChangedListener
{
    void pageChanged(PageChangedEvent event);
}
