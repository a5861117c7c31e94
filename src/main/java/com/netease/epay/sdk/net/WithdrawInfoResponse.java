/*
 * Parses quick-pay and withdraw info straight into CoreConfig globals instead of fields. It sets
 * the card list, the note, the three amount limits, the validation type and the phone number. Each
 * parse replaces the earlier values.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.CoreConfig;
import com.netease.epay.sdk.model.AppState;

import java.math.BigDecimal;

class WithdrawInfoResponse extends BaseResponse {

    public WithdrawInfoResponse(String response) {
        super(response);
        if (json != null) {
            CoreConfig.quickPayCards = AppState.parseCardList(json.optJSONArray("cardInfos"));
            CoreConfig.note = json.optString("note");
            // Each amount is reset to 0 first and replaced only when its string is non-empty. A
            // non-numeric string throws NumberFormatException out of the constructor after the
            // earlier globals have already been written.
            CoreConfig.minAmount = new BigDecimal("0");
            if (!"".equals(json.optString("minAmount")))
                CoreConfig.minAmount = new BigDecimal(json.optString("minAmount"));

            CoreConfig.canWithdrawAmount = new BigDecimal("0");
            if (!"".equals(json.optString("canWithdrawAmount")))
                CoreConfig.canWithdrawAmount = new BigDecimal(json.optString("canWithdrawAmount"));

            CoreConfig.limitPerDeal = new BigDecimal("0");
            if (!"".equals(json.optString("limitPerDeal"))) {
                CoreConfig.limitPerDeal = new BigDecimal(json.optString("limitPerDeal"));
            }
            CoreConfig.validateType = json.optString("validateType");
            // This is true only when validateType is exactly "shortPwd". A missing type gives "",
            // which makes it false.
            CoreConfig.isShortPwdValidate = "shortPwd".equals(CoreConfig.validateType);
            CoreConfig.mobilePhone = json.optString("mobilePhone");
        }
    }
}
