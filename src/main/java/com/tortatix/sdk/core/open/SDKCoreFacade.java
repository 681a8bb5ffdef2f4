/*
 * Process-wide singleton that holds the login URL and base params from SDKBase.init, and starts
 * one LoginTask per channel login.
 */
package com.tortatix.sdk.core.open;

import android.app.Activity;

import com.tortatix.sdk.core.param.BaseLoginParams;
import com.tortatix.sdk.core.task.LoginTask;

import java.util.HashMap;

/**
 * Keeps what init handed over and sends a channel's login to the login center.
 */
public final class SDKCoreFacade {
    private static final SDKCoreFacade INSTANCE = new SDKCoreFacade();

    private String mLoginUrl;
    private HashMap<String, String> mInitParams = new HashMap<>();

    public static SDKCoreFacade getInstance() {
        return INSTANCE;
    }

    void init(String loginUrl, HashMap<String, String> initParams) {
        mLoginUrl = loginUrl;
        // Package-private, so only code in this package, such as SDKBase, sets it; the map is kept
        // as handed over.
        mInitParams = initParams;
    }

    public void loginCommonSDK(Activity activity, BaseLoginParams loginParams, LoginTask.LoginCallBack callBack) {
        // Copies the stored params first so that one login's extras never remain in them for the
        // next login; before init the URL is null.
        HashMap<String, String> params = loginParams.addExtraParams(new HashMap<>(mInitParams));
        new LoginTask(activity, mLoginUrl, params, callBack).start();
    }
}
