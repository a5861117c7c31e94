/*
 * Reads the quick-pay id, charge id and attach strings, each "" when its key is missing.
 */
package com.netease.epay.sdk.net;

public class QuickPayResponse extends JsonResponse{
    public String quickPayId;
    public String chargeId;
    public String attach;

    public QuickPayResponse(String response) {
        super(response);
        if (json != null) {
            quickPayId = json.optString("quickPayId");
            chargeId = json.optString("chargeId");
            attach = json.optString("attach");
        }
    }
}
