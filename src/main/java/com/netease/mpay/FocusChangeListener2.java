/*
 * Refreshes the input page's clear button each time the watched view gains or loses focus, without
 * checking which of the two happened.
 */
package com.netease.mpay;

import android.view.View;

class FocusChangeListener2 implements View.OnFocusChangeListener {

    final UrsInputPage outer;

    FocusChangeListener2(UrsInputPage outer) {
        this.outer = outer;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        outer.updateUrsClearButton();
    }
}
