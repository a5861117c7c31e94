/*
 * Receives the Weibo SSO outcome for WeiboSsoActivity. On completion it parses the returned Bundle
 * into an access token and stores it on the activity. It then starts WeiboLoginTask2, whose result
 * goes to LoginResultListener. An exception or a cancel ends the activity with result 4.
 */
package com.netease.mpay;

import android.os.Bundle;

import com.netease.mpay.task.WeiboLoginTask2;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {

  final WeiboSsoActivity owner;

  WeiboAuthCallback(WeiboSsoActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete(Bundle values) {

    owner.accessToken = Oauth2AccessToken.parseAccessToken(values);
    new WeiboLoginTask2(owner.activity, owner.gameId, owner.userType, owner.accessToken, false, new LoginResultListener(this)).execute();

  }

  @Override
  public void onWeiboException(WeiboException e) {
    owner.activity.setResult(4);
    owner.activity.finish();
  }

  @Override
  public void onCancel() {
    owner.activity.setResult(4);
    owner.activity.finish();
  }

}
