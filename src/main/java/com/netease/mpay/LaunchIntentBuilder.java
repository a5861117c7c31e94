package com.netease.mpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dodola.rocoo.Hack;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The intent that starts a page: the host that runs the action, its extras, and a new task when
 * the caller asks for one.
 */
class LaunchIntentBuilder {
    // the pages MpayLoginActivity runs; "share" goes to MpayActivity, the game's share page
    static final HashSet LOGIN_ACTIONS = new HashSet(Arrays.asList("login", "net_test", "urs_Login",
            "bind_login", "exit", "weibo_sso_login", "weixin_login", "qq_sso_login", "mobile_login",
            "set_security", "google_login", "facebook_login", "extra_bind_login"));
    /**
     * These actions run in the host that has an action bar.
     */
    static final HashSet ACTION_BAR_ACTIONS = new HashSet(Arrays.asList("assist", "enter_game_login"));

    LaunchIntentBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static Intent build(Activity activity, String action, Bundle extras, MpayConfig config, boolean newTask) {
        Intent intent;
        // LOGIN_ACTIONS is checked first. An action in neither set goes to MpayActivity.
        if (LOGIN_ACTIONS.contains(action)) {
            intent = MpayLoginActivity.getLaunchIntent(activity, action, extras);
        } else if (ACTION_BAR_ACTIONS.contains(action)) {
            intent = MpayLoginActionBarActivity.getLaunchIntent(activity, action, extras);
        } else {
            // With no config, no custom activity class is passed.
            intent = MpayActivity.getLaunchIntent(activity, action, extras, config == null ? null : config.mCustomActivityClass);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
