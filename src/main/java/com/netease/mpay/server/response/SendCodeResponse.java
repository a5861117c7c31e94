package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

/**
 * Outcome of asking for an SMS code. When it was not sent, title and message carry the number to
 * send an SMS to and the code the user sends in it (as the captcha dialog takes them).
 */
public class SendCodeResponse extends BaseResponse {
    /**
     * Stays false until set. Title and message matter only when it is false.
     */
    public boolean success;
    public String title;
    public String message;

    public SendCodeResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
