/*
 * Guarded click that restarts login with retry enabled, using the view's game id, config, user
 * type and callback, then resets the logout dialog state with false.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class ReLoginClickListener extends ActivityFinisher.SafeClickListener {

    final ViewUtils outer;

    ReLoginClickListener(ViewUtils outer) {
        this.outer = outer;
    }

    @Override
    protected void onSafeClick(View v) {
        LoginManager.getInstance().startLoginWithRetry(outer.activity, outer.gameId, outer.config, outer.userType, true, outer.loginCallback, false, Integer.valueOf(0));
        outer.resetLogoutDialog(false);
    }
}
