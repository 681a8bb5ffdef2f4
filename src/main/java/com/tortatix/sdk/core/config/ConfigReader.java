package com.tortatix.sdk.core.config;

import android.content.Context;

import com.tortatix.sdk.core.param.Param;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the SDK's init config from the asset sdk_config.json.
 */
public abstract class ConfigReader {
    public static final String CONFIG_FILE = "sdk_config.json";
    /** The login center's address, the core's own key. */
    public static final String LOGIN_URL = "loginUrl";

    private final Context mContext;

    public ConfigReader(Context context) {
        mContext = context;
    }

    /** Reads the channel's own keys from the whole config. */
    protected abstract HashMap<String, Param> readChannelInitParams(JSONObject initJson) throws JSONException;

    /**
     * A missing asset gives IOException, and unparsable JSON or a missing loginUrl gives
     * JSONException; SDKBase.init reports either one as initFailed.
     */
    public HashMap<String, Param> readInitParams() throws IOException, JSONException {
        String text;
        try (InputStream in = mContext.getAssets().open(CONFIG_FILE)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject initJson = new JSONObject(text);
        HashMap<String, Param> initParams = readChannelInitParams(initJson);
        // Put after the channel's read, so the core's loginUrl always wins over a channel entry of
        // that name. The channel must return a mutable, non-null map.
        initParams.put(LOGIN_URL, new Param(LOGIN_URL, initJson.getString(LOGIN_URL), true));
        return initParams;
    }
}
