/*
 * Queries a game's pay methods and extracts the prepaid card balance. buildParams sends the
 * session id, the user id and the amount reformatted to two decimals. parseBalance reads
 * pay_methods.ecard and returns a balance only when that method is enabled.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;
import com.netease.mpay.server.response.IntegerResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMethodsRequest extends ApiRequest {
    public PayMethodsRequest(String gameId, String apiToken, String deviceId, String amount) {
        super(0, "/games/" + gameId + "/pay_methods");
        // The apiToken argument is stored as sessionId, and the deviceId argument is stored as
        // userId.
        this.sessionId = apiToken;
        this.userId = deviceId;
        this.amount = amount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String sessionId;
    String userId;
    String amount;

    protected IntegerResponse parseBalance(Context context, JSONObject json) throws JSONException {
        int balance = -1;
        JSONObject methods = getObject(json, "pay_methods");
        JSONObject ecard = getObject(methods, "ecard"); // optional
        if (ecard != null && getBoolean(ecard, "enabled")) {
            balance = optInt(ecard, "balance", -1);
        }
        // A negative or absent balance becomes null, so -1 marks "no usable balance". For example,
        // an enabled ecard with no balance field makes optInt return -1, which becomes null. A
        // disabled or missing ecard never changes balance from -1.
        return new IntegerResponse(balance >= 0 ? balance:null);
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", sessionId));
        params.add(new NameValuePair("", userId));
        // amount must parse as a double, or Double.valueOf throws NumberFormatException. With a
        // dot as decimal separator, "5" is sent as "5.00" and "3.456" as "3.46".
        params.add(new NameValuePair("", new DecimalFormat("#0.00").format(Double.valueOf(amount))));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) throws JSONException {
        return parseBalance(context, json);
    }
}
