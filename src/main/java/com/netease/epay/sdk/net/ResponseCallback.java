/*
 * Callback for the outcome of device registration. Both methods receive the parsed
 * ShortPwdFactorResponse.
 */
package com.netease.epay.sdk.net;

public interface ResponseCallback {

    public abstract void onSuccess(ShortPwdFactorResponse response);

    public abstract void onFailure(ShortPwdFactorResponse response);

}
