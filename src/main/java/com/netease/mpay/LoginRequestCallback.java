/*
 * Ends the WeixinLoginPage activity once the code login task reports back. On error it dismisses
 * any progress dialog and returns result 4. On success it also records the account through
 * AuthRecorder with the server's loginType, then returns result 0 with an Intent carrying the
 * login data and user fields.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;

import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class LoginRequestCallback implements BaseLoginTask.LoginTaskCallback {

  final LoginCallback3 owner;

  LoginRequestCallback(LoginCallback3 owner) {
    this.owner = owner;
  }

  @Override
  public void onError(ResultCallback.ErrorType error, String desc) {
    if (owner.owner.progressDialog != null) {
      owner.owner.progressDialog.dismiss();
    }
    owner.owner.activity.setResult(4);
    owner.owner.activity.finish();
  }

  @Override
  public void onSuccess(String loginData, UserInfoResponse userInfo) {
    if (owner.owner.progressDialog != null) {
      owner.owner.progressDialog.dismiss();
    }
    new AuthRecorder(owner.owner.activity, owner.owner.gameId, userInfo.userId, userInfo.loginType, owner.owner.userType).record(userInfo.nickname, userInfo.avatar);
    // 验证成功返回登陆信息
    Bundle b = new Bundle();
    // Keys are bare numeric strings that the receiver must read with matching types: "5" holds an
    // int, and every other key holds a string.
    b.putString("0", loginData);
    b.putString("1", userInfo.userId);
    b.putString("2", userInfo.token);
    b.putInt("5", userInfo.loginType);
    b.putString("3", userInfo.extraInfo);
    b.putString("6", userInfo.userName);
    b.putString("12", userInfo.nickname);
    b.putString("13", userInfo.avatar);
    Intent i = new Intent();
    i.putExtras(b);
    owner.owner.activity.setResult(0, i);
    owner.owner.activity.finish();
  }
}
