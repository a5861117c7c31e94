/*
 * Holds one related game account. The id, name, type and status come through the constructor; the
 * token is set afterwards and may stay empty, which hasToken reports.
 */
package com.netease.mpay.server.response;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * One game account related to a mobile or URS account.
 */
public class RelatedAccount extends BaseResponse implements Serializable {
    public String id;
    public String name;
    public int type;
    public int status;
    public String token;

    public RelatedAccount(String id, String name, int type, int status) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.status = status;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only when token is neither null nor empty; TextUtils.isEmpty covers both cases.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }
}
