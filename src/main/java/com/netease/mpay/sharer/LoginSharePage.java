package com.netease.mpay.sharer;

import android.support.v4.app.FragmentActivity;

/**
 * The share page as the login host names it.
 */
public class LoginSharePage extends SharerPage {
    /**
     * Adds nothing. The login host reaches the same page under this name.
     */
    public LoginSharePage(FragmentActivity activity) {
        super(activity);
    }
}
