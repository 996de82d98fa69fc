/*
 * Defines two fixed test products, each pairing a lowercase short name with a two-character base
 * code that plain getters return.
 */
package com.mathworks.help.helpui;

public enum TestProduct {

    MWTEST1("mwtest1", "T1"),
    MWTEST2("mwtest2", "T2");

    private final String iShortName;
    private final String iBaseCode;

    TestProduct(String shortName, String baseCode) {
        this.iShortName = shortName;
        this.iBaseCode = baseCode;
    }

    public String getShortName() {
        return iShortName;
    }

    public String getBaseCode() {
        return iBaseCode;
    }

}
