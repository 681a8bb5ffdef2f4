package com.tortatix.sdk.core.param;

/**
 * One init config value, kept as a string and read back through the typed getters.
 */
public class Param {
    private final String mName;
    private final String mValue;
    /** Whether the key is required in the config. */
    private final boolean mRequired;

    public Param(String name, String value, boolean required) {
        mName = name;
        mValue = value;
        mRequired = required;
    }

    public String getStringValue() {
        return mValue;
    }

    public boolean getBooleanValue() {
        return Boolean.parseBoolean(mValue);
    }

    public int getIntValue() {
        return Integer.parseInt(mValue);
    }
}
