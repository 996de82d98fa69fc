// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

public interface RequestHandler
{
    /** Returns true when this handler took the request, so it is neither offered on nor loaded. */
    boolean handleRequest(BrowserRequest request);
}
