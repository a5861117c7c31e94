/*
 * Watches MobileInputFragment's number field. Each edit is passed through formatPhoneNumber and
 * written back if formatting changed it; afterwards the login button and clear icon are refreshed
 * from the owner.
 */
package com.netease.mpay.login.mobile;

import android.text.Editable;
import android.text.TextWatcher;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AccountTextUtils;
import com.netease.mpay.widget.ActivityFinisher;

class PasswordInputWatcher implements TextWatcher {
    final MobileInputFragment owner;

    PasswordInputWatcher(MobileInputFragment owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            String rawStr = s.toString();
            String formattedStr = AccountTextUtils.formatPhoneNumber(rawStr);
            // setText calls this watcher again, and this check ends the loop once formatting no
            // longer changes the text.
            if (!formattedStr.equals(rawStr)) {
                owner.mobileInput.setText(formattedStr);
                // Keeps the cursor after the typed characters, shifted by the length that
                // formatting added. For example, if an edit at start 3 with count 1 turns 4
                // characters into 5, the cursor goes to 5 + 3 + 1 - 4 = 5.
                owner.mobileInput.setSelection(formattedStr.length() + start + count - rawStr.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        ActivityFinisher.setButtonEnabled(owner.loginButton, owner.hasInput());
        owner.toggleClearIcon(owner.mobileInput, owner.clearButton);
    }
}
