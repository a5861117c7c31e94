package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

/**
 * Opens the bind page for the other channels (mobile, Google, Facebook) under request code 1, so
 * that its result comes back as the bind registration's does. Mode 2 makes that page hand its
 * result back here instead of to the callback.
 */
class BindOthersClickListener extends ActivityFinisher.SafeClickListener {
    final BindLoginPage page;

    BindOthersClickListener(BindLoginPage page) {
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("0", page.gameId);
        bundle.putString("user_type", page.userType);
        bundle.putSerializable("1", page.config);
        // "3" carries the callback id, so the other bind page reaches the same
        // AuthenticationCallback as this one.
        bundle.putInt("2", 2);
        bundle.putLong("3", page.callbackId);
        Intent intent = MpayLoginActivity.getLaunchIntent(page.activity, "extra_bind_login", bundle);
        page.activity.startActivityForResult(intent, 1);
    }
}
