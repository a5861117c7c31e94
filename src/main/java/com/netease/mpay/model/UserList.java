package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The stored accounts of a game, newest first, and the one last logged in.
 */
public class UserList implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<UserInfo> users = new ArrayList<UserInfo>();
    public String selectedUid;

    public UserList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
