// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

public interface ViewSourceHandler
{
    /** Shows the HTML source of the page at location (which may be null). */
    void viewSource(String location, String htmlSource);
}
