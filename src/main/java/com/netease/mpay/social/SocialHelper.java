package com.netease.mpay.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;

/**
 * Keeps the Weibo token a login was made with, per game and user type, for the Weibo social
 * calls (friends) made later for that account.
 */
public class SocialHelper {
    public SocialHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keys are game id, user type and field joined by "/", for example "g1/3/weibo_token". Binding
     * again overwrites the slot. apply() writes in the background.
     */
    public static void bindWeibo(Context context, String gameId, String userType, Oauth2AccessToken token) {
        context.getSharedPreferences("netease_mpay_social", Context.MODE_PRIVATE).edit()
                .putString(gameId + "/" + userType + "/weibo_uid", token.getUid())
                .putString(gameId + "/" + userType + "/weibo_token", token.getToken())
                .putLong(gameId + "/" + userType + "/weibo_expires", token.getExpiresTime())
                .apply();
    }

    /**
     * Asks Weibo for the profile of the account that logged in with Weibo in this slot; with no
     * Weibo login kept, the listener hears of a failure.
     */
    public static void getUserInfo(Context context, String gameId, String userType, RequestListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("netease_mpay_social", Context.MODE_PRIVATE);
        String uid = prefs.getString(gameId + "/" + userType + "/weibo_uid", null);
        // A missing uid, a missing expiry (read as 0) or an expiry in the past all count as no
        // Weibo login. The expiry is compared in milliseconds.
        if (uid == null || prefs.getLong(gameId + "/" + userType + "/weibo_expires", 0) < System.currentTimeMillis()) {
            listener.onWeiboException(new WeiboException("no weibo login"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", prefs.getString(gameId + "/" + userType + "/weibo_token", null));
        // The kept uid must be numeric, or parseLong throws NumberFormatException.
        new UsersAPI(Oauth2AccessToken.parseAccessToken(values)).show(Long.parseLong(uid), listener);
    }
}
