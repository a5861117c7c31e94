/*
 * Submits a prepaid card deposit for a game session and reports the outcome as a status response.
 * The constructor stores its username, password and sdkId arguments as card number, card password
 * and card type. buildParams sends the session id first and then those three values. parseResponse
 * delegates to parseEcardInfo, which reads the nested info object.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;
import com.netease.mpay.server.response.StatusResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EcardDepositRequest extends ApiRequest {
    public EcardDepositRequest(String gameId, String sessionId, String username, String password, String sdkId) {
        super(1, "/games/" + gameId + "/deposit/ecard");
        this.sessionId = sessionId;
        this.cardNo = username;
        this.cardPassword = password;
        this.cardType = sdkId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String sessionId;
    String cardNo;
    String cardPassword;
    String cardType;

    protected StatusResponse parseEcardInfo(Context context, JSONObject json) throws JSONException {
        StatusResponse ret = new StatusResponse();
        JSONObject info = getObject(json, "info");
        // ok comes only from comparing the status string. remain, amount and message are read
        // independently, so they are filled even when ok is false.
        ret.ok = "".equals(optString(info, "status"));
        ret.remain = optInteger(info, "remain");
        ret.amount = optInteger(info, "");
        ret.message = optString(info, "");
        return ret;
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", sessionId));
        params.add(new NameValuePair("", cardNo));
        params.add(new NameValuePair("", cardPassword));
        params.add(new NameValuePair("", cardType));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) throws JSONException {
        return parseEcardInfo(context, json);
    }
}
