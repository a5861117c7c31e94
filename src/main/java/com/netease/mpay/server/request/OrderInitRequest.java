/*
 * Posts a new order for a product with the device, product id and channel key. It then reads the
 * order id, plus one PayChannel for each entry in pay_channels, into an OrderInit.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.OrderInit;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts an order for a product; the answer lists the channels it can be paid with.
 */
public class OrderInitRequest extends ApiRequest {
    public OrderInitRequest(String gameId, String deviceId, String productId, String channelKey) {
        super(1, "/games/" + gameId + "/orders");
        this.deviceId = deviceId;
        this.productId = productId;
        this.channelKey = channelKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;
    String productId;
    String channelKey;

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", deviceId));
        params.add(new NameValuePair("", productId));
        params.add(new NameValuePair("", channelKey));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        OrderInit ret = new OrderInit();
        ret.orderId = getString(json, "order_id");
        JSONArray channels = getArray(json, "pay_channels");
        // With no pay_channels array the loop never runs and nothing is added to payChannels;
        // otherwise channels are added in array order.
        for (int i = 0; channels != null && i < channels.length(); i++) {
            JSONObject channel = getObjectAt(channels, i);
            // type and amount go to the constructor, and amount stays text here. min_count and
            // max_amount below are read as ints.
            OrderInit.PayChannel c = new OrderInit.PayChannel(getString(channel, "type"), getString(channel, "amount"));
            c.minCount = getInt(channel, "min_count");
            c.maxAmount = getInt(channel, "max_amount");
            // The filter is kept as the raw string the server sends.
            c.payChannelFilter = getString(channel, "pay_channel_filter");
            ret.payChannels.add(c);
        }
        return ret;
    }
}
