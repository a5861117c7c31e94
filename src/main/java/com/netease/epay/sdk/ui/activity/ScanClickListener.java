/*
 * Handles the scan screen's clicks. The flash button toggles the camera between torch and off and
 * swaps its icon to match, and the cancel button finishes the screen. Any other view shows a
 * notice that only the cardholder's own card can be bound.
 */
package com.netease.epay.sdk.ui.activity;

import android.view.View;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.util.ToastUtil;

class ScanClickListener implements View.OnClickListener {
    final BankScanActivity activity;
    private boolean torch;

    ScanClickListener(BankScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.flashButton) {
            torch = !torch;
            activity.cameraManager.setCameraFlashModel(torch ? "torch" : "off");
            v.setBackgroundResource(torch ? R.drawable.epaysdk_icon_light_on : R.drawable.epaysdk_icon_light_off);
        } else if (v == activity.cancelButton) {
            activity.finish();
        } else {
            ToastUtil.show(activity, "为保障资金安全，只能绑定持卡人本人的银行卡");
        }
    }
}
