/*
 * Static environment checks: whether Google Play services or Facebook SDK classes can be loaded on
 * a new-enough platform, whether an active network is available, and whether the SIM operator or
 * default locale counts as domestic.
 */
package com.netease.mpay.google;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class PlatformUtils {

    public static boolean isGoogleServicesAvailable() {
        // The result is true only when the platform is at least GINGERBREAD and the class loads; a
        // failed lookup overrides the version result.
        boolean available = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

        try {
            Class.forName("com.google.android.gms.common.api.GoogleApiClient");
        } catch (ClassNotFoundException e) {
            available = false;
        }
        return available;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Having no active network counts as unavailable rather than throwing.
        return activeNetwork != null && activeNetwork.isAvailable();
    }

    public static boolean isDomesticSim(Context context) {
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            boolean simNotReady = telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY;
            String sim = telephonyManager.getSimOperator();
            // An unready SIM, an empty operator or the "20404" prefix falls back to the default
            // locale: a country containing "CN" gives true, and anything else gives false.
            if (simNotReady || TextUtils.isEmpty(sim) || sim.startsWith("20404")) {
                String country = Locale.getDefault().getCountry();
                if (country != null && country.contains("CN")) {
                    return true;
                } else {
                    return false;
                }
            }
            // Otherwise the operator code decides: "46001" starts with "460" and gives true, and
            // any other prefix gives false.
            if (sim.startsWith("460")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isFacebookSdkAvailable() {
        boolean available = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

        try {
            Class.forName("com.facebook.FacebookSdkVersion");
        } catch (ClassNotFoundException e) {
            available = false;
        }
        return available;
    }


}
