package com.netease.mpay.server.response;

import android.os.Bundle;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * What a scanned QR code stands for: a web login into a game, or an order to pay, with the user
 * it belongs to.
 */
public class GameInfo extends BaseResponse implements Serializable {

    public enum Type {
        QRCODE_LOGIN,
        QRCODE_PAY
    }

    /**
     * Must stay Serializable, because it travels inside a serialized GameInfo.
     */
    public static class User implements Serializable {
        public String userId;
        public int accountType;

        public User(String userId, int accountType) {
            this.userId = userId;
            this.accountType = accountType;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public Type type;
    public String gameKey;
    public String gameName;
    public String platformName;
    public String orderId;
    public User user;

    public GameInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The whole object travels as one Serializable under the class name. Every field type must
     * therefore stay serializable.
     */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putSerializable(GameInfo.class.getName(), this);
        return b;
    }

    /**
     * A null bundle, or one without that entry, gives null.
     */
    public static GameInfo fromBundle(Bundle b) {
        return b == null ? null : (GameInfo) b.getSerializable(GameInfo.class.getName());
    }
}
