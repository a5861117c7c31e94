package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * One game message of the message centre's history, as it is kept on the device.
 */
public class GameMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String logoUrl;
    // when it was sent, in ms
    public long time;

    public GameMessage(String title, String content, String logoUrl, long time) {
        this.title = title;
        this.content = content;
        this.logoUrl = logoUrl;
        this.time = time;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
