/*
 * Copies five bank-card string fields out of the response JSON.
 */
package com.netease.epay.sdk.net;

public class BankCardResponse extends BaseResponse {
    public String bankId;
    public String bankName;
    public String cardType;
    public String status;
    public String accountName;

    public BankCardResponse(String response) {
        super(response);
        // optString with no default yields "" for a missing key, so after a parse each field is
        // non-null.
        if (json != null) {
            bankId = json.optString("bankId");
            bankName = json.optString("bankName");
            cardType = json.optString("cardType");
            status = json.optString("status");
            accountName = json.optString("accountName");
        }
    }
}
