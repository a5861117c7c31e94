package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

/**
 * The wallet payment the server opened for an order.
 */
public class EpayPayResponse extends BaseResponse {

    public EpayPayResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
