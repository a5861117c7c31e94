/*
 * Receives a permission request result. When the permission is granted, it runs the stored action
 * through the API with the request code. When it is denied, it shows an alert asking for the
 * permission.
 */
package com.netease.mpay;

import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.PermissionUtil;

class PermissionResultCallback implements PermissionUtil.Callback {
    final MpayApi api;
    final MpayApi.Action action;
    final Integer requestCode;
    PermissionResultCallback(MpayApi api, MpayApi.Action action, Integer requestCode) {
        this.api = api;
        this.action = action;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            api.runAction(action, requestCode);
        } else {
            // On denial the stored action is not run; the flow ends when the alert's button
            // triggers PermissionDenyClickListener.
            new ConfirmDialog(api.activity).showAlert(
                    api.activity.getString(com.netease.mpay.widget.R.string.netease_mpay__mpay_request_permission),
                    api.activity.getString(com.netease.mpay.widget.R.string.netease_mpay__mpay_confirm_sure),
                    new PermissionDenyClickListener(this));
        }
    }
}
