package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

/**
 * The WeChat payment the server opened for an order.
 */
public class WeixinPayResponse extends BaseResponse {
    // the WeChat pay web page
    public String url;

    /**
     * url stays null until WeixinPayRequest reads it from the answer.
     */
    public WeixinPayResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
