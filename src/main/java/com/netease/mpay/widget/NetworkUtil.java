/*
 * Reads the active network from ConnectivityManager and answers whether it is connected and
 * whether it is a mobile connection whose extra info is "cmwap". NetDiagnostics also uses
 * activeNetwork.
 */
package com.netease.mpay.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dodola.rocoo.Hack;

/**
 * The state of the device's connection.
 */
public class NetworkUtil {

    public NetworkUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null both when the service is missing and when no network is active, so callers must
        // handle null.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    // a mobile connection through the carrier's WAP gateway, which many requests can't pass
    public static boolean isCmwap(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Calling equalsIgnoreCase on the literal makes null extra info give false rather than
        // throw.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && "cmwap".equalsIgnoreCase(info.getExtraInfo());
    }
}
