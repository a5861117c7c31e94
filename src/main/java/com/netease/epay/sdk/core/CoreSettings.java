package com.netease.epay.sdk.core;

import com.netease.epay.sdk.net.BaseRequest;

/**
 * The running business and its pay state: bizType 1 pays an order, 2 deposits into the wallet,
 * 3 withdraws to a card, 4 shows the account detail.
 */
public class CoreSettings {
    public static int bizType;
    public static int lastBizType;
    /** -100 not chosen yet, -1 balance, 0 and up the index of a quick-pay card. */
    public static int payMethod = -100;
    /** 902 asks for a short password to be set before the pay goes on. */
    public static int payState;
    public static int defaultPayState;
    /**
     * -1 is no card chosen, and AppState.getCard gives null for it.
     */
    public static int selectedCardIndex = -1;
    /** Kept without payPwd, for the charge that follows a pay. */
    public static BaseRequest payRequest;
    public static BaseRequest shortPwdSetRequest;

    /** Clears what an earlier business left. */
    public static void reset(int biz) {
        bizType = biz;
        payMethod = -100;
        // payState goes back to defaultPayState, not to zero, so a default set beforehand survives
        // every reset.
        payState = defaultPayState;
        selectedCardIndex = -1;
        payRequest = null;
        shortPwdSetRequest = null;
    }
}
