// Stand-in for Google Play services' availability check; a test may set another ConnectionResult code.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int status = ConnectionResult.SUCCESS;

    public static int isGooglePlayServicesAvailable(Context context) {
        return status;
    }
}
