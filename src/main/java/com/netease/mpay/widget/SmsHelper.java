/*
 * Checks whether the device can hand off a text message, and opens the SMS app with the number and
 * body already filled in. canSendSms is the check that goes before sendSms, and both build their
 * intent through smsIntent.
 */
package com.netease.mpay.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dodola.rocoo.Hack;

/**
 * Hands a text message to the device's SMS app; the user sends it there.
 */
public class SmsHelper {

    public SmsHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only when the device has telephony and some app answers an smsto intent; the probe
     * intent carries no number or body, because only its action and scheme decide which apps can
     * resolve it.
     */
    public static boolean canSendSms(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && smsIntent("", "").resolveActivity(activity.getPackageManager()) != null;
    }

    public static void sendSms(Activity activity, String phone, String text) {
        // startActivity throws ActivityNotFoundException when no app handles the intent, so
        // callers check canSendSms first.
        activity.startActivity(smsIntent(phone, text));
    }

    static Intent smsIntent(String phone, String text) {
        // The number goes into the smsto URI, and the body travels in the sms_body extra that SMS
        // apps read.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", text);
        return intent;
    }
}
