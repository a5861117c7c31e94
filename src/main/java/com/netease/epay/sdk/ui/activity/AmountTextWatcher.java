/*
 * After each edit of the amount, enables the deposit/withdraw screen's next button only when
 * AppState allows a submit and the field is not empty. The amount's value itself is not checked.
 */
package com.netease.epay.sdk.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.epay.sdk.model.AppState;

class AmountTextWatcher implements TextWatcher {
    final DepositWithdrawActivity activity;

    AmountTextWatcher(DepositWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nextButton.setEnabled(AppState.canSubmit() && s.length() > 0);
    }
}
