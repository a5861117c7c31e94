package com.netease.epay.sdk.util;

import android.app.Activity;
import android.content.Intent;

import com.netease.epay.sdk.ui.activity.DeviceRegisterActivity;

public class SessionUtil {
    /** The session ran out: register again, which reopens the business. */
    public static void handleInvalidSession(Activity activity) {
        // Registration starts before this screen finishes, so back from it doesn't return here.
        activity.startActivity(new Intent(activity, DeviceRegisterActivity.class));
        activity.finish();
    }
}
