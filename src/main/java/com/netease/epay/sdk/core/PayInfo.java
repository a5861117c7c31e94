package com.netease.epay.sdk.core;

import com.netease.epay.sdk.data.PromotionHelper;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.model.BalanceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * The order being paid, or the amount being deposited or withdrawn.
 */
public class PayInfo {
    public static String orderId;
    public static BigDecimal totalAmount;
    public static BigDecimal chargeAmount;
    public static boolean hasShortPwd;
    public static boolean fingerprintEnabled;
    public static boolean showPayGuide;
    /** "NATURAL" for a full account, "NOT_ACTIVE" for one without a pay password. */
    public static String userType;
    public static Coupon coupon;

    public static class Coupon {
        public String id;
        public boolean available;
    }

    /**
     * Zero until load or a deposit submit sets the amount.
     */
    public static BigDecimal getPayAmount() {
        return totalAmount == null ? BigDecimal.ZERO : totalAmount;
    }

    /** The order and the account as the server opened them with the session. */
    public static void load(JSONObject json) {
        // A missing orderAmount reads as zero; a non-numeric one throws NumberFormatException out
        // of load.
        totalAmount = new BigDecimal(json.optString("orderAmount", "0"));
        hasShortPwd = json.optBoolean("hasShortPwd");
        fingerprintEnabled = json.optBoolean("isOpenFingerprintPay");
        userType = json.optString("userType");
        // The constructor makes itself BalanceInfo.current, so the object need not be kept; a
        // missing balanceInfo gives a zero balance.
        new BalanceInfo(json.optJSONObject("balanceInfo"));
        // No cardInfos leaves the list null, which AppState reads as the list not having come.
        CoreConfig.quickPayCards = AppState.parseCardList(json.optJSONArray("cardInfos"));
        PromotionHelper.promotions = json.optJSONArray("promotions") == null ? new JSONArray() : json.optJSONArray("promotions");
        JSONObject voucher = json.optJSONObject("voucher");
        // Cleared first, so a reply without a voucher never keeps the voucher of an earlier order.
        coupon = null;
        if (voucher != null) {
            coupon = new Coupon();
            coupon.id = voucher.optString("id");
            coupon.available = voucher.optBoolean("available");
        }
    }
}
