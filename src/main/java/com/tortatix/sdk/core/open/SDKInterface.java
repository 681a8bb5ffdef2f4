package com.tortatix.sdk.core.open;

/** The callbacks between the SDK and the game. */
public interface SDKInterface {

    interface CompleteCallBack {
        void onComplete();
    }

    /** The game's listener for the SDK's results. */
    interface CallBack {
        /**
         * msg is whatever text the channel passes to SDKBase; logoutSucceed alone carries none.
         */
        void initSucceed(String msg);

        void initFailed(String msg);

        void loginSucceed(String msg);

        void loginFailed(String msg);

        void payOrdered(String msg);

        void payFailed(String msg);

        void payCancelled(String msg);

        void logoutSucceed();

        void logoutFailed(String msg);
    }
}
