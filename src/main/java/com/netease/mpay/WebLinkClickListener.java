/*
 * Opens the help URL from the view's info in the web-link activity with the OUTGOING mobile action
 * and starts it for result under request code 2. The URL is read at click time, so the current
 * helpUrl value is used.
 */
package com.netease.mpay;

import android.content.Intent;
import android.view.View;

import com.netease.mpay.task.MobileTask;

class WebLinkClickListener implements View.OnClickListener {

    final ViewUtils outer;

    WebLinkClickListener(ViewUtils outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = MpayActivity.getLaunchIntent(outer.activity, "web_link", null);
        intent.putExtras(WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(outer.gameId, outer.config, outer.userType, MobileTask.Action.OUTGOING, false).setUrl(outer.info.helpUrl)));
        outer.activity.startActivityForResult(intent, 2);
    }
}
