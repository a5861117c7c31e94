/*
 * Asks for the Alipay parameters of one order of a game. The game and order ids go into the path,
 * and the pay type and extra parameter go into the body. The reply's nested order object supplies
 * the alipay_params string, which is returned wrapped in a TextResponse.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayParamsRequest extends ApiRequest {
    /**
     * These package-private fields are read only when buildParams runs, so a change made after
     * construction still reaches the body.
     */
    String payType;
    String extraParam;

    public AlipayParamsRequest(String gameId,
                               String payType, String extraParam,
                               String orderId) {
        // Both ids are joined into the path as given, so a null id becomes the text null.
        super(0, "/games/" + gameId + "/orders/" + orderId + "/payments");

        this.payType = payType;
        this.extraParam = extraParam;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected TextResponse parseAlipayParams(Context context, JSONObject obj) throws JSONException {
        // Reads alipay_params from inside the order object, not from the top level of the reply.
        return new TextResponse(getString(getObject(obj, "order"), "alipay_params"));
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("", ""));
        params.add(new NameValuePair("", payType));
        params.add(new NameValuePair("", extraParam));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject obj) throws JSONException {
        // Forwards to parseAlipayParams, which holds all of the parsing.
        return parseAlipayParams(context, obj);
    }
}
