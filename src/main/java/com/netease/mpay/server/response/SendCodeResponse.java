package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

/**
 * Outcome of asking for an SMS code. When it was not sent, title and message carry the code the
 * user sends by SMS and the number to send it to.
 */
public class SendCodeResponse extends BaseResponse {
    public boolean success;
    public String title;
    public String message;

    public SendCodeResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
