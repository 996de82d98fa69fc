package com.mathworks.help.helpui;

/**
 * Enum class which describes the different classes of URLs that must be handled differently.
 */
public enum DocUrlType {
    /** General content URLs */
    CONTENT,

    /** Search results page */
    SEARCH,

    /** The global landing page */
    GLOBAL_LANDING_PAGE
}
