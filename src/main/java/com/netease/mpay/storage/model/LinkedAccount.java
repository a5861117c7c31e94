/*
 * Wraps the account id a stored user is bound to. Because the constructor is private, fromUser is
 * the only way to build one, and it gives null for a null user. isLinked is true only when the id
 * is neither null nor empty.
 */
package com.netease.mpay.storage.model;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.UserInfo;

/**
 * The account a stored user is bound to, if any.
 */
public class LinkedAccount {
    public String accountId;

    private LinkedAccount(String accountId) {
        this.accountId = accountId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LinkedAccount fromUser(UserInfo user) {
        return user == null ? null : new LinkedAccount(user.boundAccount);
    }

    public boolean isLinked() {
        return !TextUtils.isEmpty(accountId);
    }
}
