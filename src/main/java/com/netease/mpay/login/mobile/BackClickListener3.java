/*
 * Handles a tap on the host activity's back button, which MobilePasswordLoginFragment attaches in
 * onResume, by calling onDone on the fragment's current callback.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class BackClickListener3 extends ActivityFinisher.SafeClickListener {
    final MobilePasswordLoginFragment fragment;
    BackClickListener3(MobilePasswordLoginFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected void onSafeClick(View v) {
        fragment.callback.onDone();
    }
}
