// Stand-in for the Weibo SDK's AuthInfo: the app key, redirect URL and scope an authorisation asks for.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    final String appKey;
    final String redirectUrl;
    final String scope;

    /**
     * The context goes unused here; the SDK's AuthInfo takes the app's package name and key hash
     * from it.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
