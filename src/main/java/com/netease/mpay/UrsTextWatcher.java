package com.netease.mpay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

/**
 * On every account edit the bind button follows the form's validity, the list is hidden and the
 * clear button updated.
 */
class UrsTextWatcher implements TextWatcher {
    final BindLoginPage page;

    UrsTextWatcher(BindLoginPage page) {
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check is repeated on every edit, so the button always matches the text now in the
        // box.
        ActivityFinisher.setButtonEnabled(page.bindButton, page.isInputValid());
        // Any edit hides the account list.
        page.ursListView.setVisibility(View.GONE);
        page.updateUrsClearButton();
    }
}
