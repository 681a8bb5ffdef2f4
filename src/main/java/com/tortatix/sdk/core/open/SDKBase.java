/*
 * Base class a channel extends to serve a game. Each public call delegates to an abstract hook the
 * channel implements. The channel reports back through the protected result methods, which update
 * the init and login flags and forward to the game's CallBack. init must run first, since it
 * stores the activity and the CallBack that every result method uses.
 */
package com.tortatix.sdk.core.open;

import android.app.Activity;
import android.view.KeyEvent;

import com.tortatix.sdk.core.config.ConfigReader;
import com.tortatix.sdk.core.param.BaseInitParams;
import com.tortatix.sdk.core.param.OrderParams;
import com.tortatix.sdk.core.param.Param;
import com.tortatix.sdk.core.ui.floatview.FloatViewItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;

/**
 * What a game calls; a channel extends it and passes its results back through the protected
 * result methods.
 */
public abstract class SDKBase {
    private Activity mActivity;
    /**
     * Null until init; each result method calls it directly, so a result reported before init
     * throws NullPointerException.
     */
    private SDKInterface.CallBack mCallBack;
    private HashMap<String, Param> mInitConfig;
    private String mCommonOrderId;
    /**
     * Set only by initSucceed and never cleared; initFailed leaves it as it is.
     */
    private boolean mHasInit;
    /**
     * Set by loginSucceed and cleared only by logoutSucceed; a failed login or logout keeps the
     * last value.
     */
    private boolean mHasLogin;

    public void init(Activity activity, BaseInitParams initParams, SDKInterface.CallBack callBack) {
        mActivity = activity;
        // Stored before the config is read so that initFailed below can already reach the game.
        mCallBack = callBack;
        try {
            mInitConfig = getConfigReader().readInitParams();
        } catch (IOException | JSONException e) {
            // Returns before SDKCoreFacade.init and initImpl, so the channel never starts; the
            // message reads "config sdk_config.json: " followed by the exception's message.
            initFailed("config " + ConfigReader.CONFIG_FILE + ": " + e.getMessage());
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(getChannelId()));
        params.put("version", getVersion());
        // The reader puts loginUrl into every map it returns, after the channel's keys, so this
        // lookup finds it. The params hold channelId as a decimal string (2 gives "2") and the
        // version, plus whatever the game's init params add.
        SDKCoreFacade.getInstance().init(mInitConfig.get(ConfigReader.LOGIN_URL).getStringValue(),
                initParams.addExtraParams(params));
        // Runs last so that the channel's login can already use the login URL stored in
        // SDKCoreFacade.
        initImpl();
    }

    public void login() {
        doLoginImpl();
    }

    public void pay(OrderParams orderParams) {
        // Every pay gets a fresh id, set before the hook so the channel can read it through
        // getCommonOrderId; the previous id is dropped.
        mCommonOrderId = UUID.randomUUID().toString();
        doPayImpl(orderParams);
    }

    public void logout() {
        doLogoutImpl();
    }

    public void showFloatView() {
        FloatViewItem[] items = getFloatViewItemImpl();
        // The channel's own float view is shown only when it returns no items, either null or an
        // empty array.
        if (items == null || items.length == 0) {
            showFloatViewImpl();
        }
    }

    public void dismissFloatView() {
        dismissFloatViewImpl();
    }

    public abstract boolean onKeyDown(int keyCode, KeyEvent event, SDKInterface.CompleteCallBack listener);

    public abstract void submitUserInfo(UserInfo userInfo, SDKInterface.CompleteCallBack completeCallBack);

    public abstract int getChannelId();

    public abstract String getChannelName();

    protected Activity getActivity() {
        return mActivity;
    }

    protected HashMap<String, Param> getInitConfig() {
        return mInitConfig;
    }

    protected boolean isHasInit() {
        return mHasInit;
    }

    protected boolean isHasLogin() {
        return mHasLogin;
    }

    protected String getCommonOrderId() {
        return mCommonOrderId;
    }

    protected void initSucceed(String msg) {
        // The flag is set before the callback so that the game's handler already sees isHasInit as
        // true.
        mHasInit = true;
        mCallBack.initSucceed(msg);
    }

    protected void initFailed(String msg) {
        mCallBack.initFailed(msg);
    }

    protected void loginSucceed(String msg) {
        mHasLogin = true;
        mCallBack.loginSucceed(msg);
    }

    protected void loginFailed(String msg) {
        mCallBack.loginFailed(msg);
    }

    protected void payOrdered(String msg) {
        mCallBack.payOrdered(msg);
    }

    protected void payFailed(String msg) {
        mCallBack.payFailed(msg);
    }

    protected void payCancelled(String msg) {
        mCallBack.payCancelled(msg);
    }

    protected void logoutSucceed() {
        mHasLogin = false;
        mCallBack.logoutSucceed();
    }

    protected void logoutFailed(String msg) {
        mCallBack.logoutFailed(msg);
    }

    protected abstract void initImpl();

    protected abstract void doLoginImpl();

    protected abstract void doPayImpl(OrderParams orderParams);

    protected abstract void doLogoutImpl();

    protected abstract FloatViewItem[] getFloatViewItemImpl();

    protected abstract void showFloatViewImpl();

    protected abstract void dismissFloatViewImpl();

    protected abstract String getVersion();

    /**
     * Called on every init, so each init reads the config asset again.
     */
    protected abstract ConfigReader getConfigReader();
}
