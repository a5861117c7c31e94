/*
 * Starts a token login for the flow's mobile account when the submit button is tapped, and its
 * results go to the flow's resultListener.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.widget.ActivityFinisher;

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
        // Marked first, so a security setup this login asks for is followed by a second login.
        flow.listState.markSelected();
        // A new task is built on each click, and the account is looked up in the store by
        // accountId at that moment, so it reflects the store's current contents.
        new TokenLoginTask(flow.activity,
                flow.params.appId, flow.params.productId,
                flow.accountStore.accounts().findMobileAccount(flow.params.accountId),
                true, flow.resultListener).start();
    }
}
