/*
 * Static helper that passes a tag and message straight to Android's Log.d.
 */
package com.tortatix.sdk.core.util;

import android.util.Log;

public final class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
