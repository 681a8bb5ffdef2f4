/*
 * Stand-in for UC's game SDK (sign-in and billing, not to be had here). It keeps one session in
 * memory: init checks the ids and starts a new session, login makes a new sid, and pay places no
 * order (the page is left, -500); only a test's own setNext* call changes the next answer.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public final class UCGameSDK {
    private static final String TAG = "UCGameSDK";
    private static final UCGameSDK INSTANCE = new UCGameSDK();

    private UCOrientation mOrientation;
    private UCLoginFaceType mLoginFaceType;
    private boolean mInited;
    private String mSid;
    private UCCallbackListener<String> mLogoutListener;
    private boolean mNextLoginClosed;
    private boolean mNextPayPaid;
    private boolean mNextExitContinue;
    private boolean mFloatButtonCreated;
    private boolean mFloatButtonShown;

    public static UCGameSDK defaultSDK() {
        return INSTANCE;
    }

    /** A test's own call: the player closes the next login page, so no one logs in (-11). */
    public void setNextLoginClosed() {
        mNextLoginClosed = true;
    }

    /** A test's own call: the next pay places an order before the page is left. */
    public void setNextPayPaid() {
        mNextPayPaid = true;
    }

    /** A test's own call: the next exit dialog answers "carry on playing" (-703). */
    public void setNextExitContinue() {
        mNextExitContinue = true;
    }

    public void setOrientation(UCOrientation orientation) {
        mOrientation = orientation;
    }

    public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
        mLoginFaceType = loginFaceType;
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        mInited = gameParamInfo.getCpId() > 0 && gameParamInfo.getGameId() > 0;
        mSid = null;
        Log.d(TAG, "initSDK cpId=" + gameParamInfo.getCpId() + " gameId=" + gameParamInfo.getGameId() + " "
                + mOrientation + " " + mLoginFaceType);
        listener.callback(mInited ? 0 : -100, mInited ? "init succeeded" : "cpId and gameId must be positive");
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        mLogoutListener = listener;
    }

    public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (!mInited) {
            listener.callback(-10, "not initialised");
            return;
        }
        if (mNextLoginClosed) {
            mNextLoginClosed = false;
            listener.callback(-11, "login page closed");
            return;
        }
        mSid = UUID.randomUUID().toString();
        listener.callback(0, "login succeeded");
    }

    public String getSid() {
        return mSid;
    }

    public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.d(TAG, "pay " + paymentInfo);
        if (!mInited) {
            listener.callback(-10, null);
        } else if (mSid == null) {
            listener.callback(-11, null);
        } else {
            if (mNextPayPaid) {
                mNextPayPaid = false;
                listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), paymentInfo.getAmount()));
            }
            listener.callback(-500, null);
        }
    }

    public void logout() throws UCCallbackListenerNullException {
        check(mLogoutListener);
        if (mSid == null) {
            mLogoutListener.callback(-11, "not logged in");
        } else {
            mSid = null;
            mLogoutListener.callback(0, "logged out");
        }
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        if (!mInited) {
            throw new UCFloatButtonCreateException("not initialised");
        }
        mFloatButtonCreated = true;
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible) {
        mFloatButtonShown = mFloatButtonCreated && visible;
        Log.d(TAG, "showFloatButton x=" + x + " y=" + y + " shown=" + mFloatButtonShown);
    }

    public void destoryFloatButton(Activity activity) {
        mFloatButtonCreated = false;
        mFloatButtonShown = false;
        Log.d(TAG, "destoryFloatButton");
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        int code = mNextExitContinue ? -703 : -702;
        mNextExitContinue = false;
        listener.callback(code, code == -702 ? "leave" : "carry on");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.d(TAG, "submitExtendData " + type + " " + data);
    }

    private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
    }
}
