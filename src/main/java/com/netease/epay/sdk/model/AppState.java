/*
 * Wraps one card object from a server reply and answers index-based questions about the wallet's
 * card list in CoreConfig.quickPayCards. Every index helper goes through getCard, so an index out
 * of range or a list not yet loaded gives a default (null, "" or false) instead of an exception.
 */
package com.netease.epay.sdk.model;

import android.text.TextUtils;

import com.netease.epay.sdk.core.CoreConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A bank card (a quick-pay card of the wallet, or a bank it supports), and the questions the
 * screens ask of the wallet's card list.
 */
public class AppState {
    public String quickPayId;
    public String bankId;
    public String bankName;
    public String cardType;
    public String cardNoTail;
    public boolean usable;
    public boolean shortPwdNeeded;
    public String finishTimeDesc;

    public AppState(JSONObject json) {
        quickPayId = json.optString("quickPayId");
        bankId = json.optString("bankId");
        bankName = json.optString("bankName");
        cardType = json.optString("cardType");
        cardNoTail = json.optString("cardNoTail");
        // A card the server does not flag either way is taken as usable.
        usable = json.optBoolean("isUsable", true);
        shortPwdNeeded = json.optBoolean("isNeedShortPwd");
        finishTimeDesc = json.optString("finishTimeDesc");
    }

    /**
     * A null array gives null rather than an empty list, which canSubmit reads as cards not loaded
     * yet; entries that are not JSON objects are skipped, so list positions can differ from reply
     * positions.
     */
    public static ArrayList parseCardList(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<AppState> cards = new ArrayList<AppState>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject card = array.optJSONObject(i);
            if (card != null) {
                cards.add(new AppState(card));
            }
        }
        return cards;
    }

    /**
     * Values other than debit and credit come back unchanged, null included.
     */
    public static String getCardTypeName(String cardType) {
        if ("debit".equals(cardType)) {
            return "储蓄卡";
        } else if ("credit".equals(cardType)) {
            return "信用卡";
        }
        return cardType;
    }

    public static AppState getCard(int index) {
        // Covers both a list not loaded yet and an index such as -1 meaning no card is chosen.
        if (CoreConfig.quickPayCards == null || index < 0 || index >= CoreConfig.quickPayCards.size()) {
            return null;
        }
        return (AppState) CoreConfig.quickPayCards.get(index);
    }

    public static boolean hasCards() {
        return getCardCount() > 0;
    }

    public static int getCardCount() {
        return CoreConfig.quickPayCards == null ? 0 : CoreConfig.quickPayCards.size();
    }

    /** A card the user can pay with right now. */
    public static boolean hasQuickPay() {
        // Returns true at the first usable card; an empty or missing list gives false.
        for (int i = 0; i < getCardCount(); i++) {
            if (isUsable(i)) {
                return true;
            }
        }
        return false;
    }

    public static String getBankName(int index) {
        AppState card = getCard(index);
        return card == null ? "" : card.bankName;
    }

    public static boolean isUsable(int index) {
        AppState card = getCard(index);
        return card != null && card.usable;
    }

    public static String getCardId(int index) {
        AppState card = getCard(index);
        // Gives null rather than "" for a missing card, unlike the text helpers.
        return card == null ? null : card.quickPayId;
    }

    public static String getCardMask(int index) {
        AppState card = getCard(index);
        return card == null ? "" : card.bankName + "(" + card.cardNoTail + ")";
    }

    public static String getCardText(int index) {
        AppState card = getCard(index);
        // For a debit card of bank B ending 1234 this gives "B储蓄卡(1234)"; getCardMask leaves the
        // type name out.
        return card == null ? "" : card.bankName + getCardTypeName(card.cardType) + "(" + card.cardNoTail + ")";
    }

    /** The server checks the short password before it lets this card pay. */
    public static boolean isShortPwdNeeded(int index) {
        AppState card = getCard(index);
        return card != null && card.shortPwdNeeded;
    }

    /** The card list has come, so an amount can be sent. */
    public static boolean canSubmit() {
        return CoreConfig.quickPayCards != null;
    }

    public static boolean isSessionValid() {
        // A null and an empty sessionId both count as no session.
        return !TextUtils.isEmpty(CoreConfig.sessionId);
    }
}
