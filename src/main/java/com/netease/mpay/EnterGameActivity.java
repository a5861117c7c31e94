package com.netease.mpay;

import com.dodola.rocoo.Hack;

/**
 * How the game is entered.
 */
public class EnterGameActivity {
    /**
     * Only a holder for StartMethod; an instance carries nothing.
     */
    public enum StartMethod {
        // with the account the server names for the game's server, else after a login
        AUTO,
        // after a login
        LOGIN
    }

    EnterGameActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
