package com.tortatix.sdk.core.param;

/**
 * One init config value, kept as a string and read back through the typed getters.
 */
public class Param {
    private final String mValue;

    public Param(String name, String value, boolean required) {
        mValue = value;
    }

    public String getStringValue() {
        return mValue;
    }

    public boolean getBooleanValue() {
        return Boolean.parseBoolean(mValue);
    }

    /**
     * Throws NumberFormatException on a non-number or null; getBooleanValue gives false for
     * anything but "true" in any case.
     */
    public int getIntValue() {
        return Integer.parseInt(mValue);
    }
}
