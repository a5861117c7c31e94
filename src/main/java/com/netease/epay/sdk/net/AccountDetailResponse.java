/*
 * Reads the account-detail payload into public fields: counts, password and protection flags,
 * fingerprint-pay flags, and a BalanceInfo object.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.model.BalanceInfo;

import org.json.JSONObject;

public class AccountDetailResponse extends BaseResponse {
    public String cardCount;
    public String hongbaoCount;
    public boolean hasShortPwd;
    public boolean hasGeneralToken;
    public boolean hasPassProtectCard;
    public boolean isFreePassProtect;
    public boolean isAllowCharge;
    public boolean canSetFingerprintPay;
    public boolean openFingerprintPay;
    public BalanceInfo balanceInfo;

    public AccountDetailResponse(String response) {
        super(response);
        // When the base class holds no JSON, every field keeps its Java default: strings and
        // balanceInfo are null and booleans are false.
        if (json != null) {
            // Missing counts default to the string "0", not to null or an empty string.
            cardCount = json.optString("cardCount", "0");
            hongbaoCount = json.optString("hongbaoCount", "0");
            hasShortPwd = json.optBoolean("hasShortPwd", false);
            hasGeneralToken = json.optBoolean("hasGeneralToken", false);
            hasPassProtectCard = json.optBoolean("hasPassProtectCard", false);
            isFreePassProtect = json.optBoolean("isFreePassProtect", false);
            isAllowCharge = json.optBoolean("isAllowCharge", false);

            // The fingerprint flags live in a nested object, and if it is absent both stay false.
            JSONObject fingerPrintObj = json.optJSONObject("fingerprintPermissionDto");
            if (fingerPrintObj != null) {
                canSetFingerprintPay = fingerPrintObj.optBoolean("isCanSetFingerprintPay", false);
                openFingerprintPay = fingerPrintObj.optBoolean("isOpenFingerprintPay", false);
            }

            JSONObject balanceObj = json.optJSONObject("balanceInfo");
            // BalanceInfo is built even when "balanceInfo" is missing, in which case optJSONObject
            // passes it null.
            balanceInfo = new BalanceInfo(balanceObj);
        }
    }
}
