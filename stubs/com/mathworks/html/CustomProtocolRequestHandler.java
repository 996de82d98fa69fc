// Stand-in for the maker's html library, written from this project's callers.
package com.mathworks.html;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes every request whose URL is a custom-protocol URL of one of the given protocols, whatever
 * its origin, and passes it to handleMatchedRequest.
 */
public abstract class CustomProtocolRequestHandler implements RequestHandler
{
    private final List<String> fProtocols = new ArrayList<>();

    protected CustomProtocolRequestHandler(String protocol, String... moreProtocols)
    {
        fProtocols.add(protocol.toLowerCase());
        for (String other : moreProtocols) {
            fProtocols.add(other.toLowerCase());
        }
    }

    @Override
    public boolean handleRequest(BrowserRequest request)
    {
        Url url = request.getUrl();
        if (url instanceof CustomProtocolUrl && fProtocols.contains(((CustomProtocolUrl) url).getProtocol())) {
            handleMatchedRequest(request, (CustomProtocolUrl) url);
            return true;
        }
        return false;
    }

    protected abstract void handleMatchedRequest(BrowserRequest request, CustomProtocolUrl url);
}
