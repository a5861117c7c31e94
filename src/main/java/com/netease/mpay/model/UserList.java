package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

/**
 * The stored accounts of a game, newest first, and the one last logged in.
 */
public class UserList {
    /**
     * Index 0 is the newest account; selectedUid stays null until set.
     */
    public ArrayList<UserInfo> users = new ArrayList<UserInfo>();
    public String selectedUid;

    public UserList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
