/*
 * Reads the charge id, attach and original merchant sequence strings. Each is "" when its key is
 * missing.
 */
package com.netease.epay.sdk.net;

public class ChargeResponse extends BaseResponse {
    public String chargeId;
    public String attach;
    public String oriMerchSeq;

    public ChargeResponse(String response) {
        super(response);
        if (json != null) {
            chargeId = json.optString("chargeId");
            attach = json.optString("attach");
            oriMerchSeq = json.optString("oriMerchSeq");
        }
    }
}
