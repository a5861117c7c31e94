/*
 * Click handler for the add-account button; it asks the page to run an AddRelatedUrsAction, which
 * the page runs only when editing is allowed.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class AddAccountClickListener extends ActivityFinisher.SafeClickListener {
    final ManageRelatedUrsPage page;

    AddAccountClickListener(ManageRelatedUrsPage page) {
        this.page = page;
    }

    @Override
    protected void onSafeClick(View v) {
        page.runIfEditable(new AddRelatedUrsAction(this));
    }
}
