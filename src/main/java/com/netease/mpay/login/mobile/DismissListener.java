/*
 * Editor-action handler that calls submit on the target MobileInputFragment when the keyboard's
 * action key fires onImeAction.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.widget.ActivityFinisher;

class DismissListener extends ActivityFinisher.EditorActionAdapter {
    final MobileInputFragment target;

    DismissListener(MobileInputFragment target) {
        this.target = target;
    }

    @Override
    protected void onImeAction() {
        target.submit();
    }
}
