// Stand-in for the Facebook SDK's FacebookSdk: keeps the application context and the app id (manifest meta-data com.facebook.sdk.ApplicationId, else the package name).
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {
    private static Context applicationContext;
    private static String applicationId;

    public static synchronized void sdkInitialize(Context context) {
        // once per application (a test runs each in a new one)
        if (applicationContext == context.getApplicationContext()) {
            return;
        }
        applicationContext = context.getApplicationContext();
        // Unlike the Facebook SDK, a missing app id falls back to the package name.
        applicationId = applicationContext.getPackageName();
        try {
            ApplicationInfo ai = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationId, PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get("com.facebook.sdk.ApplicationId") != null) {
                applicationId = String.valueOf(ai.metaData.get("com.facebook.sdk.ApplicationId"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keeps the package name
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
