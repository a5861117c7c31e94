package com.netease.mpay.data.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * The VIP switch the server config sends, with its version and when it ends (ms, 0 for never).
 */
public class VipState implements Serializable {
    /**
     * Fixed at 1 so stored states keep deserializing after a rebuild.
     */
    private static final long serialVersionUID = 1L;

    public boolean enabled;
    public int version;
    public long expireTime;

    public VipState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
