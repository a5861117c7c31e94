/*
 * Refreshes the password clear icon through the fragment's static helper whenever the field gains
 * or loses focus.
 */
package com.netease.mpay.login.mobile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;

class PasswordFocusListener2 implements View.OnFocusChangeListener {
    final MobilePasswordLoginFragment fragment;
    final EditText input;
    final ImageView clearButton;

    PasswordFocusListener2(MobilePasswordLoginFragment fragment, EditText input, ImageView clearButton) {
        this.fragment = fragment;
        this.input = input;
        this.clearButton = clearButton;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This is needed because the icon depends on focus as well as text, and the text watcher
        // fires only on text changes. hasFocus is not used, because the helper asks the field
        // directly.
        MobilePasswordLoginFragment.refreshClearButton(fragment, input, clearButton);
    }
}
