/*
 * Single-use thread that form-encodes the login params, posts them to the login URL and reports
 * the outcome on the activity's UI thread. run builds the body, sends it, and reads the success
 * body for a 200 or the error body otherwise. Any IOException becomes the message text. The
 * callback goes through runOnUiThread, so a caller on the main thread sees it only once that
 * looper processes the posted task.
 */
package com.tortatix.sdk.core.task;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the login params form-encoded to the login center off the UI thread, and answers on the
 * activity's UI thread.
 */
public class LoginTask extends Thread {

    public interface LoginCallBack {
        void succeed(String message);

        void failed(String message);
    }

    private final Activity mActivity;
    private final String mLoginUrl;
    private final Map<String, String> mParams;
    private final LoginCallBack mCallBack;

    public LoginTask(Activity activity, String loginUrl, Map<String, String> params, LoginCallBack callBack) {
        mActivity = activity;
        mLoginUrl = loginUrl;
        mParams = params;
        mCallBack = callBack;
    }

    @Override
    public void run() {
        // Starts false, so an IOException thrown before the status code is read reports failed.
        boolean succeed = false;
        String message;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                // Null values are skipped because URLEncoder.encode rejects null. For example,
                // params a=1 and b=null give the body "a=1&", with the trailing ampersand kept.
                if (param.getValue() != null) {
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(mLoginUrl).openConnection();
            // Writing to the output stream turns the default GET into a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Sends the request and waits for the reply; only 200 counts as success, so 201 or 204
            // also report failed.
            int code = connection.getResponseCode();
            succeed = code == HttpURLConnection.HTTP_OK;
            // The error stream can be null, which leaves only the status prefix. A 400 with the
            // body "sid missing" gives "HTTP 400 sid missing".
            try (InputStream body = succeed ? connection.getInputStream() : connection.getErrorStream()) {
                message = (succeed ? "" : "HTTP " + code + " ")
                        + (body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            message = e.toString();
        }
        // Copied into final locals so the lambda can capture them.
        final boolean result = succeed;
        final String answer = message;
        mActivity.runOnUiThread(() -> {
            if (result) {
                mCallBack.succeed(answer);
            } else {
                mCallBack.failed(answer);
            }
        });
    }
}
