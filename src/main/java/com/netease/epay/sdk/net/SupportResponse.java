/*
 * Reads the "isSupport" flag. It stays false when there is no JSON or the key is missing.
 */
package com.netease.epay.sdk.net;

public class SupportResponse extends BaseResponse {
    public boolean supported = false;
    public SupportResponse(String response){
        super(response);
        if (json != null){
            supported = json.optBoolean("isSupport");
        }
    }
}
