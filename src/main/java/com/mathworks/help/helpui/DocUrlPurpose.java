package com.mathworks.help.helpui;

/**
 * The purpose for which the URL has been built.
 */
public enum DocUrlPurpose
{
    /**
     * The URL has been built with the aim of navigating to it within a browser.
     */
    USER_VISIBLE,
    /**
     * The URL has been built for internal navigation.
     */
    NAVIGATION
}
