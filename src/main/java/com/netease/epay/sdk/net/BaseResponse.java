package com.netease.epay.sdk.net;

import org.json.JSONObject;

/**
 * A wallet server reply: a JSON object with code and message; "000000" is success.
 */
public class BaseResponse {
    static final String SUCCESS = "000000";

    /** null when the body is not JSON. */
    public JSONObject json;
    public String code;
    public String message;
    public String errorCode;
    public String errorMessage;

    public BaseResponse(String response) {
        try {
            json = new JSONObject(response);
            code = json.optString("code");
            message = json.optString("message");
        } catch (Exception e) {
            // Any body that is not a JSON object becomes code "-101", so isSuccess is false.
            code = "-101";
            message = "数据解析错误";
        }
        // errorCode and errorMessage start equal to code and message.
        errorCode = code;
        errorMessage = message;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }
}
