/*
 * Click handler for the login-failure dialog's cancel button: it ends the Weibo SSO activity with
 * result code 4.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class CancelAuthListener implements DialogInterface.OnClickListener {
  final LoginResultListener owner;

  CancelAuthListener(LoginResultListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    owner.owner.owner.activity.setResult(4);
    owner.owner.owner.activity.finish();
  }
}
