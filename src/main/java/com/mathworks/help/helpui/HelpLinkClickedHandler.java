package com.mathworks.help.helpui;

import com.mathworks.html.BrowserRequest;
import com.mathworks.html.RequestHandler;
import com.mathworks.html.Url;

/**
 * Handler for requests caused by user interaction that are not a change of the link target.
 */
public abstract class HelpLinkClickedHandler implements RequestHandler
{
    @Override
    public boolean handleRequest(BrowserRequest request)
    {
        // The subclass is called only for user-interaction requests that do not change the link
        // target. All other requests return false without reaching it.
        return isClickOnNonTargetLink(request) && handleLinkClickRequest(request);
    }

    /**
     * Method to implement for handling requests originating from user
     * interaction with the HTML page inside Browser.
     * 
     * @param request The browser request.
     * @return True if request was handled; false otherwise.
     * 
     * @see BrowserRequest#getOrigin()
     * @see BrowserRequest.Origin#USER_INTERACTION
     */
    protected abstract boolean handleLinkClickRequest(BrowserRequest request);
    
    private static boolean isClickOnNonTargetLink(BrowserRequest request)
    {
        // Html can add a target to a link, and if clicked
        // it will open in a new tab. We want to ignore those.
        return ( request.getOrigin() == BrowserRequest.Origin.USER_INTERACTION &&
                !request.isChangeOfUrlParts(Url.UrlPart.TARGET));    
    }
  
}
