// Stand-in for the QQ open SDK's Tencent: asks QQ for a login by activity result (request 10100, answered with 10101); its answer (with "user" naming who signed in, "cancel", or "error") becomes the JSON {openid, access_token, expires_in} made from the app id and that user (or with the "access_token" the answer carries, as a forged one would), or a cancel or error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 10100;
    public static final int RESULT_LOGIN = 10101;
    public static final String ACTION_LOGIN = "com.tencent.open.LOGIN";

    private final String appId;

    Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("app_id", appId);
        intent.putExtra("scope", scope == null ? "all" : scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public boolean handleLoginData(Intent data, IUiListener listener) {
        if (data == null || data.getBooleanExtra("cancel", false)) {
            listener.onCancel();
        } else if (data.hasExtra("error")) {
            listener.onError(new UiError());
        } else {
            String user = data.getStringExtra("user") == null ? "user" : data.getStringExtra("user");
            String openId = Integer.toHexString((appId + "/" + user).hashCode()).toUpperCase();
            try {
                listener.onComplete(new JSONObject().put("openid", openId)
                        .put("access_token", data.hasExtra("access_token") ? data.getStringExtra("access_token")
                                : Base64.encodeToString((appId + ":" + openId).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE))
                        .put("expires_in", "7776000"));
            } catch (JSONException e) {
                listener.onError(new UiError());
            }
        }
        return true;
    }
}
