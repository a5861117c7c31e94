package com.netease.mpay;

import com.dodola.rocoo.Hack;

/**
 * How the game is entered.
 */
public class EnterGameActivity {
    public enum StartMethod {
        // with the logged-in account when the server allows it
        AUTO,
        // the user logs in on the enter-game page first
        LOGIN
    }

    EnterGameActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
