package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.widget.ActivityFinisher;

/**
 * Login button of the related-logins screen.
 */
class SubmitLoginClickListener extends ActivityFinisher.SafeClickListener {
    final RelatedLoginsFragment flow;

    SubmitLoginClickListener(RelatedLoginsFragment flow) {
        this.flow = flow;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        // The state is reset before the task starts so the new attempt does not see results from
        // an earlier one.
        flow.state.reset();
        new TokenLoginTask(flow.activity,
                flow.params.appId, flow.params.gameId,
                flow.accountStore.accounts().findMobileAccount(flow.params.account),
                true, flow.resultListener).start();
    }
}
