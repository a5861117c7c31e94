/*
 * register reads the device id once and keeps it in CoreConfig, then posts the caller's token,
 * business type and order id to register_device.htm. The reply goes to DeviceRegisterListener,
 * which is handed this task.
 */
package com.netease.epay.sdk.net;

import android.app.Activity;
import android.provider.Settings;

import com.netease.epay.sdk.core.CoreConfig;
import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.ui.activity.BaseActivity;

/**
 * Registers this device with the wallet server and opens the session of the caller's business.
 */
public class DeviceRegisterTask {
    final Activity activity;
    final ResponseCallback callback;
    final boolean fetchNote;

    public DeviceRegisterTask(BaseActivity activity, ResponseCallback callback, boolean fetchNote) {
        this.activity = activity;
        this.callback = callback;
        this.fetchNote = fetchNote;
    }

    public void register() {
        if (CoreConfig.deviceId == null) {
            // Read only when not yet known, so later businesses in the same process reuse it.
            CoreConfig.deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        ((BaseActivity) activity).showLoading("");
        BaseRequest request = new DeviceInfoRequest(true, true);
        request.addParam("token", CoreConfig.userToken);
        request.addParam("bizType", CoreSettings.bizType);
        request.addParam("orderId", PayInfo.orderId);
        IOnResponseListener listener = new DeviceRegisterListener(this);
        // The listener gets the activity so that a network failure can close the loading shown
        // above.
        listener.setActivity((BaseActivity) activity);
        request.startRequest("register_device.htm", listener);
    }
}
