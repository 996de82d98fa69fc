/*
 * Contract for pages that display add-on links through displayHspLinks.
 */
package com.mathworks.help.helpui.addon;

public interface DocAddOnLinkPage
{
    void displayHspLinks();
}
