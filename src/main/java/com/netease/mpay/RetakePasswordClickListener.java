/*
 * Opens the password-recovery web page in the web-link activity, set up with the page's game id,
 * config and user type and the OUTGOING mobile action. It starts that activity for result under
 * request code 3, and the result comes back to the page's activity under that code.
 */
package com.netease.mpay;

import android.content.Intent;
import android.view.View;

import com.netease.mpay.task.MobileTask;

class RetakePasswordClickListener implements View.OnClickListener {

    final UrsInputPage outer;

    RetakePasswordClickListener(UrsInputPage outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = MpayActivity.getLaunchIntent(outer.activity, "web_link", null);
        intent.putExtras(WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(outer.gameId, outer.config, outer.userType, MobileTask.Action.OUTGOING, false)
                .setUrl("https://account.example/reg/reg_mob2_retake_pw.jsp")));
        outer.activity.startActivityForResult(intent, 3);
    }
}
