// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

public interface UrlVisitor
{
    void visitFileUrl(FileUrl url);

    void visitWebUrl(WebUrl url);

    void visitCustomProtocolUrl(CustomProtocolUrl url);
}
