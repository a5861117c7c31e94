/*
 * Opens the "bind_regist" screen when clicked, passing the page's game id, user type and config in
 * the launch extras.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class BindRegistClickListener extends ActivityFinisher.SafeClickListener {
    final BindLoginPage page;

    BindRegistClickListener(BindLoginPage page) {
        this.page = page;
    }

    @Override
    protected void onSafeClick(View v) {
        Intent intent = MpayActivity.getLaunchIntent(page.activity, "bind_regist", null);
        Bundle bundles = new Bundle();
        bundles.putString("0", page.gameId);
        bundles.putString("user_type", page.userType);
        bundles.putSerializable("1", page.config);
        intent.putExtras(bundles);
        // Uses request code 1, so the screen's result comes back through the hosting activity's
        // onActivityResult.
        page.activity.startActivityForResult(intent, 1);
    }
}
