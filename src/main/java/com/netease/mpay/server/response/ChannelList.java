/*
 * Holds the pay channels offered for an account in a list that starts empty, so callers can add to
 * it or loop over it without a null check; each Channel carries only its type string.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

/**
 * The pay channels offered for an account.
 */
public class ChannelList extends BaseResponse {
    public ArrayList channels = new ArrayList();

    public ChannelList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Channel {
        public String type;

        public Channel(String type) {
            this.type = type;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
