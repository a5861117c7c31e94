// Stand-in for the Weibo SDK's SsoHandler: asks the Weibo app for an authorisation by activity result; its answer (RESULT_OK, with "user" naming who signed in, or "error") becomes a uid and token made from the app key and that user (or the "access_token" the answer carries, as a forged one would), or a cancel or error.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public static final int REQUEST_CODE = 32973;
    public static final String ACTION_AUTHORIZE = "com.sina.weibo.remotessoservice";

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /**
     * If no app handles this action, startActivityForResult throws ActivityNotFoundException; the
     * SDK's SsoHandler falls back to web authorisation instead.
     */
    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.putExtra("appKey", authInfo.getAppKey());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.hasExtra("error")) {
            listener.onWeiboException(new WeiboException(data.getStringExtra("error")));
        } else {
            String user = data.getStringExtra("user") == null ? "user" : data.getStringExtra("user");
            String uid = String.valueOf((authInfo.getAppKey() + "/" + user).hashCode() & 0x7fffffff);
            Bundle values = new Bundle();
            values.putString("uid", uid);
            values.putString("access_token", data.hasExtra("access_token") ? data.getStringExtra("access_token")
                    : "2.00" + Base64.encodeToString((authInfo.getAppKey() + ":" + uid).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            values.putString("expires_in", "157679999");
            listener.onComplete(values);
        }
    }
}
