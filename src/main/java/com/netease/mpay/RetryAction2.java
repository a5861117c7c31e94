/*
 * Submits the login form when the keyboard's editor action fires, reached through the adapter base
 * class's onImeAction hook.
 */
package com.netease.mpay;

import com.netease.mpay.widget.ActivityFinisher;

class RetryAction2 extends ActivityFinisher.EditorActionAdapter {

    final UrsInputPage outer;

    RetryAction2(UrsInputPage outer) {
        this.outer = outer;
    }

    @Override
    protected void onImeAction() {
        outer.submitLogin();
    }
}
