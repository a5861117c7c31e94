// Stand-in for the Weibo SDK's users API (users/show) and Weibo's server behind it: it answers, on the main thread, the profile of the user a token from the SSO stand-in was issued for, or refuses a token it did not issue.
package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
    private final Oauth2AccessToken token;

    public UsersAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    public void show(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String issuedFor = null;
                try {
                    String body = new String(Base64.decode(token.getToken().substring(4), Base64.URL_SAFE));
                    issuedFor = body.substring(body.lastIndexOf(':') + 1);
                } catch (RuntimeException e) {
                    // not a token this stand-in issued
                }
                if (!String.valueOf(uid).equals(issuedFor)) {
                    listener.onWeiboException(new WeiboException("invalid_access_token"));
                    return;
                }
                try {
                    // The profile holds only id, screen_name and an empty avatar_large, where
                    // Weibo's users/show returns many more fields.
                    listener.onComplete(new JSONObject().put("id", uid).put("screen_name", "weibo_" + uid)
                            .put("avatar_large", "").toString());
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(e.getMessage()));
                }
            }
        });
    }
}
