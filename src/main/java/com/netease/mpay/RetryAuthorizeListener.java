/*
 * Click handler for the retry button: it starts Weibo SSO authorization again with the same
 * listener, so the new result goes back through WeiboAuthCallback.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class RetryAuthorizeListener implements DialogInterface.OnClickListener {
  final LoginResultListener owner;

  RetryAuthorizeListener(LoginResultListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    owner.owner.owner.ssoHandler.authorize(owner.owner.owner.authListener);
  }
}
