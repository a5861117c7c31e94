package com.netease.epay.sdk.core;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The wallet session and what the server said about cards and limits.
 */
public class CoreConfig {
    static final String BASE_URL = "https://epay.example/";

    /** The wallet credential the caller hands in. */
    public static String userToken;
    public static String deviceId;
    public static String antiSpamInfo = "";
    public static String sessionId;
    public static String accountId;
    public static String note;
    public static String validateType;
    public static String mobilePhone;
    public static String holderName;
    public static int wordStart, wordEnd, mStart, mEnd, nStart, nEnd;
    /**
     * Null until the card list has come; AppState.canSubmit and getCardCount read null as no list
     * yet.
     */
    public static ArrayList quickPayCards;
    public static BigDecimal minAmount, canWithdrawAmount, limitPerDeal;
    public static boolean isShortPwdValidate;

    /** The wallet server; the system property epay.baseUrl points it elsewhere. */
    public static String getBaseUrl() {
        // Request URLs are this value plus the endpoint name, so a replacement must end with "/".
        return System.getProperty("epay.baseUrl", BASE_URL);
    }
}
