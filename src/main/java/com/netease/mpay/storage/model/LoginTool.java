package com.netease.mpay.storage.model;

import com.dodola.rocoo.Hack;

/**
 * One entry of the user centre's tool grid, as the server sends it; GREY shows it disabled.
 */
public class LoginTool {
    public enum ColorStyle {
        NORMAL, GREY
    }

    public String key;
    public String title;
    public String iconUrl;
    public String iconGreyUrl;
    public String hint;
    /**
     * NORMAL or GREY as the server sent it; nothing here supplies a default when it is missing.
     */
    public ColorStyle style;

    public LoginTool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
