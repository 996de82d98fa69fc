/*
 * Says where a help page was viewed and is passed to logHelpPageView. Each constant carries a
 * readable label, which getContext returns.
 */
package com.mathworks.help.helpui.ddux;

public enum DduxHelpPageViewContext {
    HELP_BROWSER("Help Browser"),
    CSH_HELP_WINDOW("CSH Help Window"),
    F1_HELP_POPUP("F1 Help Popup"),
    FUNCTION_BROWSER("Function Browser"),
    PLOT_PICKER("Plot Picker"),
    FUNCTION_HINTS("Function Hints"),
    CLASSIC_HELP_BROWSER("Classic Help Browser"),
    OTHER_HELP_VIEWER("Other Help Viewer");

    /**
     * Readable label set by each constant, for example "F1 Help Popup".
     */
    private final String fContext;

    DduxHelpPageViewContext(String context) {
        fContext = context;
    }

    public String getContext() {
        return fContext;
    }
}
