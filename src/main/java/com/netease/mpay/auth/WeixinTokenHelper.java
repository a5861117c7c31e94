/*
 * Keeps one process-wide Weixin access token and parses a token JSON response into openid, token
 * and an absolute expiry time. isAuthorized needs both a stored token and an auth-ready SDK.
 */
package com.netease.mpay.auth;

import android.content.Context;

import com.netease.mpay.Logger;
import com.netease.mpay.sharer.ShareSdkChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinTokenHelper {

    private static String accessToken;

    public static final String NO_TOKEN = null;

    /**
     * Returns null when response is not a JSONObject or a key is missing. Example: expires_in
     * "7200" gives an expiry 7,200,000 ms after the current time.
     */
    public static TokenInfo parseTokenResponse(Object response) {
        try {
            TokenInfo tokenInfo = new TokenInfo();
            JSONObject jsonObject = (JSONObject) response;

            tokenInfo.openId = jsonObject.getString("openid");
            tokenInfo.accessToken = jsonObject.getString("access_token");
            tokenInfo.expiresAt = System.currentTimeMillis()
                    + Long.valueOf(jsonObject.getString("expires_in")) * 1000;

            return tokenInfo;
        } catch (JSONException e) {
            Logger.logException(e);
        } catch (ClassCastException e) {
            Logger.logException(e);
        }

        return null;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String _accessToken) {
        accessToken = _accessToken;
    }

    public static boolean isAuthorized(Context context) {
        return accessToken != null && ShareSdkChecker.isAuthReady(context);
    }

    public static class TokenInfo {
        public String openId;
        public String accessToken;
        public long expiresAt;

        public TokenInfo() {
        }
    }

}
