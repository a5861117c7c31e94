package com.netease.h3;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.BackgroundAuthenticationCallback;
import com.netease.mpay.ConfigFetchManager;
import com.netease.mpay.MpayApi;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.PaymentCallback;
import com.netease.mpay.User;
import com.netease.mpay.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part: its activity creates MpayApi with its config and hears the SDK's callbacks,
 * which it prints and keeps in {@link #heard}.
 */
public class GameActivity extends FragmentActivity implements AuthenticationCallback, BackgroundAuthenticationCallback, PaymentCallback {
    /**
     * Both the config fetch and the SDK's local stores are keyed by this id.
     */
    public static final String GAME_ID = "h3";

    public MpayApi api;
    /**
     * One entry per callback, in the order heard, as the callback's name and its arguments.
     */
    public final List<String> heard = new ArrayList<String>();
    // the user of the last login the game heard of
    public User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // each test is a new process: no config fetch of an earlier one is still awaited
        R.init(this);
        ConfigFetchManager.getInstance(this, GAME_ID).reset();
        // Created only after the reset, so its start does not wait on an earlier fetch.
        api = new MpayApi(this, GAME_ID, new MpayConfig());
    }

    void hear(String what) {
        System.out.println("game heard: " + what);
        heard.add(what);
    }

    /**
     * Null while nothing has been heard.
     */
    public String last() {
        return heard.isEmpty() ? null : heard.get(heard.size() - 1);
    }

    @Override
    public void onLoginSuccess(User user) {
        // The user is set before the entry is added, so a test that waits on heard finds it
        // already set; a logout leaves it as it was.
        this.user = user;
        hear("onLoginSuccess " + user.uid);
    }

    @Override
    public void onLoginFail(String message) {
        hear("onLoginFail " + message);
    }

    @Override
    public void onLogout(String uid) {
        hear("onLogout " + uid);
    }

    @Override
    public void onDialogFinish() {
        hear("onDialogFinish");
    }

    @Override
    public void onEnterGame(String gameId, String userId) {
        hear("onEnterGame " + gameId + " " + userId);
    }

    @Override
    public void onGuestBindSuccess(User user) {
        hear("onGuestBindSuccess " + user.uid);
    }

    @Override
    public void onFinish(int code) {
        hear("onFinish " + code);
    }
}
