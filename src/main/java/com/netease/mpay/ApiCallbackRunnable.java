/*
 * Wraps an MpayApi instance and a request code as an MpayApi.Callback; when onCallback fires, it
 * reopens the login flow through MpayApi.showLogin with those two stored values.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;

class ApiCallbackRunnable implements MpayApi.Callback {
    final MpayApi api;
    final Integer requestCode;

    ApiCallbackRunnable(MpayApi api, Integer requestCode) {
        this.api = api;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCallback() {
        MpayApi.showLogin(api, requestCode);
    }
}
