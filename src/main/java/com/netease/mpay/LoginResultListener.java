/*
 * Handles the result of the Weibo token login that WeiboAuthCallback starts. On error it shows the
 * server message in a confirm dialog: its refresh button reruns SSO authorization, and its cancel
 * button ends the activity with result 4. On success it records the login and finishes with result
 * 0, putting the login data and user fields in the result Intent.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;

import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

class LoginResultListener implements BaseLoginTask.LoginTaskCallback {

  final WeiboAuthCallback owner;

  LoginResultListener(WeiboAuthCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onError(ResultCallback.ErrorType error, String desc) {
    new ConfirmDialog(owner.owner.activity).showConfirm(desc,
        owner.owner.activity.getString(R.string.netease_mpay__login_login_failed_login_act_refresh), new RetryAuthorizeListener(this),
        owner.owner.activity.getString(R.string.netease_mpay__login_login_failed_login_act_cancel), new CancelAuthListener(this), false);
  }

  @Override
  public void onSuccess(String loginData, UserInfoResponse userInfo) {
    // The login is recorded with channel 3 before the result is returned. The next flow records
    // userInfo.loginType instead.
    new AuthRecorder(owner.owner.activity, owner.owner.gameId, userInfo.userId, 3, owner.owner.userType).record(userInfo.nickname, userInfo.avatar);
    Intent i = new Intent();
    Bundle b = new Bundle();
    // Same keys and value types as LoginRequestCallback uses, so a caller reads either login
    // result the same way.
    b.putString("0", loginData);
    b.putString("1", userInfo.userId);
    b.putString("2", userInfo.token);
    b.putInt("5", userInfo.loginType);
    b.putString("3", userInfo.extraInfo);
    b.putString("6", userInfo.userName);
    b.putString("12", userInfo.nickname);
    b.putString("13", userInfo.avatar);
    i.putExtras(b);
    owner.owner.activity.setResult(0, i);
    owner.owner.activity.finish();
  }
}
