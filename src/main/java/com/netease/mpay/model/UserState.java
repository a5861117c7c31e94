package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * The account state AccountCache keeps beside the user name.
 */
public class UserState implements Serializable {
    /**
     * A fixed UID keeps stored state readable if fields are added.
     */
    private static final long serialVersionUID = 1L;

    public UserState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
