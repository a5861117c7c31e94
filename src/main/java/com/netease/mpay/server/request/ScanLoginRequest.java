/*
 * Fetches by GET what a scan token refers to and reads the answer's qrcode object into a GameInfo.
 * That covers its type, game key, game name, platform name and order id, plus a GameInfo.User when
 * a user object is present.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.GameInfo;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reads what a scanned QR code stands for: a web login or an order to pay.
 */
public class ScanLoginRequest extends ApiRequest {
    public ScanLoginRequest(String scanToken) {
        super(0, "/api/qrcode/info");
        this.scanToken = scanToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String scanToken;

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", scanToken));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        JSONObject qrcode = getObject(json, "qrcode");
        GameInfo ret = new GameInfo();
        // Enum.valueOf needs the exact constant name; any other type text throws
        // IllegalArgumentException and the parse fails.
        ret.type = GameInfo.Type.valueOf(getString(qrcode, "type"));
        ret.gameKey = getString(qrcode, "game_key");
        ret.gameName = getString(qrcode, "game_name");
        ret.platformName = getString(qrcode, "platform_name");
        ret.orderId = getString(qrcode, "order_id");
        JSONObject user = getObject(qrcode, "user");
        // Without a user object, ret.user is left unset.
        if (user != null) {
            ret.user = new GameInfo.User(getString(user, ""), getInt(user, "account_type"));
        }
        return ret;
    }
}
