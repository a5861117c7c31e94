package com.netease.mpay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.widget.NetworkUtil;

/**
 * The rules of which login and bind channels the game's config offers on this device, and the
 * screen orientation the game asked for.
 */
public class LoginTypeChecker {

    public LoginTypeChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // channel codes as AccountTextUtils.getLoginChannelLabel and the stored accounts use them
    static boolean offers(LoginConfig config, int channel) {
        // Bit n of loginTypes offers channel n. For example, loginTypes 6 (binary 110) offers
        // channels 1 and 2, URS and guest. A null config offers no channel.
        return config != null && (config.loginTypes & (1 << channel)) != 0;
    }

    public static boolean isInstalled(Context context, String pkg) {
        try {
            // Flags 0 asks only whether the package exists. Only NameNotFoundException counts as
            // "not installed"; any other exception reaches the caller.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasClass(String name) {
        try {
            // This loads and initialises the class, so it is true only when that SDK is linked
            // into the app.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isUrsEnabled(LoginConfig config) {
        return offers(config, 1);
    }

    public static boolean isGuestEnabled(LoginConfig config) {
        return offers(config, 2);
    }

    public static boolean isWeiboEnabled(LoginConfig config) {
        return offers(config, 3);
    }

    public static boolean isFacebookEnabled(LoginConfig config) {
        return offers(config, 4);
    }

    public static boolean isGoogleEnabled(LoginConfig config) {
        return offers(config, 5);
    }

    public static boolean isMobileEnabled(LoginConfig config) {
        return offers(config, 7);
    }

    // WeChat and QQ logins run through their apps, so they need them on the device
    public static boolean isWeixinEnabled(Context context, LoginConfig config) {
        // The config bit is tested first, so the package manager is queried only for a channel the
        // config offers.
        return offers(config, 9) && isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqEnabled(Context context, LoginConfig config) {
        return offers(config, 10) && isInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * Any channel besides URS and guest.
     */
    public static boolean hasOtherChannels(Context context, LoginConfig config) {
        // Channels 1 and 2 are left out of this list on purpose; hasQuickLoginOptions adds guest
        // back in.
        return isMobileEnabled(config) || isWeiboEnabled(config) || isWeixinEnabled(context, config)
                || isQqEnabled(context, config) || isFacebookEnabled(config) || isGoogleEnabled(config);
    }

    /**
     * Whether the login home has more to offer than the URS login page.
     */
    public static boolean hasQuickLoginOptions(Context context, LoginConfig config) {
        return isGuestEnabled(config) || hasOtherChannels(context, config);
    }

    public static boolean isMobileRegistDisabled(LoginConfig config) {
        // Unlike the other checks, this one needs a non-null config.
        return !config.mobileRegistEnabled;
    }

    public static boolean isBindEnabled(LoginConfig config) {
        // bindTypes is a separate mask: 1 binding at all, 2 mobile, 4 e-mail, 8 SIM. For example,
        // bindTypes 3 allows binding and mobile binding. A null config allows none.
        return config != null && (config.bindTypes & 1) != 0;
    }

    public static boolean isMobileBindEnabled(LoginConfig config) {
        return config != null && (config.bindTypes & 2) != 0;
    }

    public static boolean isEmailBindEnabled(LoginConfig config) {
        return config != null && (config.bindTypes & 4) != 0;
    }

    // binding a guest to the SIM's mobile goes first where the device has a domestic SIM
    public static boolean isSimBindEnabled(LoginConfig config) {
        return config != null && (config.bindTypes & 8) != 0;
    }

    // the extra bind page offers a mobile and the other accounts
    public static boolean isBoundAll(LoginConfig config) {
        // Both bits must be set, so only bindTypes 6, 7, 14 or 15 (within the four flags) count.
        return isMobileBindEnabled(config) && isEmailBindEnabled(config);
    }

    public static boolean isAlipaySupported() {
        return hasClass("com.alipay.sdk.app.PayTask");
    }

    public static boolean isUnionPaySupported() {
        return hasClass("com.unionpay.UPPayAssistEx");
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * MpayConfig.mScreenOrientation: 1 portrait, 2 landscape, 3 reverse landscape, 4 landscape
     * either way; any other value leaves the activity's own.
     */
    public static void setScreenOrientation(Activity activity, int orientation) {
        // Any value outside 1 to 4, including 0, leaves the activity's orientation untouched.
        switch (orientation) {
            case 1:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 3:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 4:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            default:
                break;
        }
    }
}
