package com.netease.epay.sdk.net;

public class JsonResponse extends BaseResponse {
    /** A longer explanation of an error, shown on the paying page. */
    public String errorHint;

    public JsonResponse(String response) {
        super(response);
        // Falls back to message when errorHint is missing or the body is not JSON.
        errorHint = json == null ? message : json.optString("errorHint", message);
    }
}
