/*
 * Parses a balance object from a reply; each new instance, even one built from a null object,
 * becomes the current one that the static helpers read.
 */
package com.netease.epay.sdk.model;

import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * The wallet balance; the last one read is the one the pay screens show.
 */
public class BalanceInfo {
    static BalanceInfo current;

    public BigDecimal balanceAmount = BigDecimal.ZERO;
    public String useable;
    public String msg;

    public BalanceInfo(JSONObject json) {
        if (json != null) {
            String amount = json.optString("balanceAmount");
            if (amount.length() > 0) {
                // An empty string keeps zero; a non-numeric one makes BigDecimal throw
                // NumberFormatException.
                balanceAmount = new BigDecimal(amount);
            }
            useable = json.optString("useable");
            msg = json.optString("msg");
        }
        current = this;
    }

    public static String getDisplayText() {
        return "余额(剩余￥" + (current == null ? BigDecimal.ZERO : current.balanceAmount) + ")";
    }

    public static boolean isEnough(BigDecimal amount) {
        // compareTo ignores scale, so a balance of 10.00 is enough for 10; no balance read yet or
        // a null amount gives false.
        return current != null && amount != null && current.balanceAmount.compareTo(amount) >= 0;
    }
}
