package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

/**
 * The wallet payment the server opened for an order.
 */
public class EpayPayResponse extends BaseResponse {
    // the user's wallet credential and the wallet's order, which the wallet part is started with
    public String token;
    public String orderId;

    /**
     * Both fields stay null until the request filling this response sets them.
     */
    public EpayPayResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
