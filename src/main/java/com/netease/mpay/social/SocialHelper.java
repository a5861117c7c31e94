package com.netease.mpay.social;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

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

    public static void bindWeibo(Context context, String gameId, String userType, Oauth2AccessToken token) {
        context.getSharedPreferences("netease_mpay_social", Context.MODE_PRIVATE).edit()
                .putString(gameId + "/" + userType + "/weibo_uid", token.getUid())
                .putString(gameId + "/" + userType + "/weibo_token", token.getToken())
                .putLong(gameId + "/" + userType + "/weibo_expires", token.getExpiresTime())
                .apply();
    }
}
