package com.netease.mpay.widget.net.http;

import com.dodola.rocoo.Hack;

/**
 * Status and body of one HTTP exchange, whatever the status.
 */
public class RawResponse {
    public int statusCode;
    public byte[] body;

    /**
     * From request, body is never null; a missing body is an empty array.
     */
    public RawResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
