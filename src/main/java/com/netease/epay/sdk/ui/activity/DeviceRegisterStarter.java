/*
 * When the awaited delay finishes, starts registration through the activity's deviceRegister.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.util.TaskCallback;

class DeviceRegisterStarter implements TaskCallback {
    final DeviceRegisterActivity activity;

    DeviceRegisterStarter(DeviceRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelayFinished() {
        activity.deviceRegister.register();
    }
}
