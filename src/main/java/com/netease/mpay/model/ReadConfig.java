package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The read-error notice of the account server: its text, and how many failures within which time
 * (ms) end in the read limit. Until the server sends one, the limits are SyncConfigTask's
 * fallbacks.
 */
public class ReadConfig implements Serializable {
    /**
     * A fixed UID keeps stored copies readable after fields are added.
     */
    private static final long serialVersionUID = 1L;

    public int version;
    public String label;
    public String text;
    public String link;
    public String extra;
    public ArrayList options;
    /**
     * Fallback read limit until the server sends its own: 3 failures within 10 minutes (600,000
     * ms).
     */
    public int retryCount = 3;
    public long retryInterval = 10 * 60 * 1000;

    public ReadConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
