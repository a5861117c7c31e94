/*
 * Cancel-button handler for the related-accounts screen: a safe click forwards to
 * RelatedLoginsFragment's listener onDismiss and does nothing more.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class RelatedCancelClick extends ActivityFinisher.SafeClickListener {
    final RelatedLoginsFragment owner;

    RelatedCancelClick(RelatedLoginsFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        owner.listener.onDismiss();
    }
}
