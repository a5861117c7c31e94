/*
 * Queries the status of one game order. The game and order ids go into the path, the user id and
 * token into the parameters, and the answer's order.status becomes an IntegerResponse.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.IntegerResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderQueryRequest extends ApiRequest {

    String userId;
    String token;

    public OrderQueryRequest(String gameId, String userId, String token, String orderId) {
        // For example, game g1 and order o9 give /games/g1/orders/o9.json. The ids are
        // concatenated without escaping, so a null id becomes the text null in the path.
        super(0, "/games/" + gameId + "/orders/" + orderId + ".json");
        this.userId = userId;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseResponse(Context caller, JSONObject resp) throws JSONException {
        return parseOrder(caller, resp);
    }

    @Override
    protected ArrayList buildParams(Context caller) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new NameValuePair("", userId));
        arrayList.add(new NameValuePair("", token));
        return arrayList;
    }

    protected IntegerResponse parseOrder(Context caller, JSONObject root) throws JSONException {
        JSONObject order = getObject(root, "order");

        IntegerResponse result = new IntegerResponse(getInt(order, "status"));
        return result;
    }

}
