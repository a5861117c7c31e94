package com.netease.mpay;

import android.view.View;

import com.dodola.rocoo.Hack;

/**
 * The account's clear button depends on focus, so it is updated whenever focus moves.
 */
class UrsFocusChangeListener implements View.OnFocusChangeListener {
    final BindLoginPage page;

    UrsFocusChangeListener(BindLoginPage page) {
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        page.updateUrsClear();
    }
}
