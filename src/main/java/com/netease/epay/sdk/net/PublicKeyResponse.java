package com.netease.epay.sdk.net;

/**
 * Reads publicKey from the reply; it stays null when the body is not JSON and is empty when the
 * key is missing.
 */
public class PublicKeyResponse extends BaseResponse {
    public String publicKey;

    public PublicKeyResponse(String response) {
        super(response);
        if (json != null) {
            publicKey = json.optString("publicKey");
        }
    }
}
