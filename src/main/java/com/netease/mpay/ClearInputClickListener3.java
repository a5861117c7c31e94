package com.netease.mpay;

import android.view.View;

class ClearInputClickListener3 implements View.OnClickListener {

    final UrsLoginPage outer;

    ClearInputClickListener3(UrsLoginPage outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Both fields are emptied before resetState so the reset sees empty input.
        outer.accountInput.setText("");
        outer.passwordInput.setText("");
        outer.clearButton.setVisibility(android.view.View.GONE);
        outer.resetState();
    }
}
