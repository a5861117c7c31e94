package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

/**
 * The WeChat payment the server opened for an order.
 */
public class WeixinPayResponse extends BaseResponse {

    public WeixinPayResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
