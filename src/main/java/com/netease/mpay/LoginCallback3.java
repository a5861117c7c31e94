/*
 * Relays a WeixinLoginPage outcome: a cancel finishes its activity with result 4, and a received
 * code starts a login task.
 */
package com.netease.mpay;

import com.netease.mpay.task.WeiboCodeLoginTask;

class LoginCallback3 implements WeixinLoginPage.Callback {

  final WeixinLoginPage owner;

  LoginCallback3(WeixinLoginPage owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(String desc) {
    owner.activity.setResult(4);
    owner.activity.finish();
  }

  @Override
  public void onCodeReceived(String code) {
    // LoginRequestCallback finishes the activity on both success and error, so no further step is
    // needed here.
    new WeiboCodeLoginTask(owner.activity, owner.gameId, owner.userType, code, false, new LoginRequestCallback(this)).execute();
  }

}
