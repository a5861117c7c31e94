/*
 * Receives the outcome of a Facebook login for FacebookLoginHelper. On success it stores the token
 * on the helper and starts the profile fetch. On cancel or error it clears the SDK's current token
 * and finishes the helper's activity, and an error also attaches a readable message.
 */
package com.netease.mpay.google;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.netease.mpay.Logger;
import com.netease.mpay.widget.R;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final FacebookLoginHelper owner;

    FacebookLoginCallback(FacebookLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(LoginResult facebookAccessToken) {
        Profile.fetchProfileForCurrentAccessToken();

        // The token is kept on the helper, passed directly to fetchProfile, and then made the
        // SDK's current token.
        owner.accessToken = facebookAccessToken.getAccessToken();
        owner.fetchProfile(facebookAccessToken.getAccessToken());

        AccessToken.setCurrentAccessToken(owner.accessToken);
    }

    @Override
    public void onCancel() {
        AccessToken.setCurrentAccessToken(null);
        owner.activity.setResult(4);
        owner.activity.finish();
    }

    @Override
    public void onError(FacebookException exception) {
        Logger.error(exception.getMessage());
        AccessToken.setCurrentAccessToken(null);
        // The message goes under extra key "11" with result code 12, the same pair
        // FacebookProfileCallback uses when the profile reply is null.
        String message = owner.activity.getResources().getString(R.string.netease_mpay__login_facebook_no_user_err);
        Intent data = new Intent();
        data.putExtra("11", message);
        owner.activity.setResult(12, data);
        owner.activity.finish();
    }
}
