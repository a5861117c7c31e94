package com.netease.mpay;

import android.view.View;

class ClearInputClickListener3 implements View.OnClickListener {

    final UrsLoginPage outer;

    ClearInputClickListener3(UrsLoginPage outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Both fields are emptied before autoFillPassword so it forgets the placeholder.
        outer.ursInput.setText("");
        outer.passwordInput.setText("");
        outer.ursClearButton.setVisibility(android.view.View.GONE);
        outer.autoFillPassword();
    }
}
