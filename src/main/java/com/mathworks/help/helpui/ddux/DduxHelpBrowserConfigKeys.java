/*
 * Names the browser configuration values passed to logHelpBrowserConfig.
 */
package com.mathworks.help.helpui.ddux;

public enum DduxHelpBrowserConfigKeys {
    DOCKED,
    HEIGHT,
    WIDTH;
}
