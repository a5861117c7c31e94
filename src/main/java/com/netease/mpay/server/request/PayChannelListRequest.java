/*
 * Fetches by GET the pay channels open to an account on a device. Only each channel's type is
 * kept, wrapped in a ChannelList.Channel, in array order.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.ChannelList;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the pay channels open to an account.
 */
public class PayChannelListRequest extends ApiRequest {
    public PayChannelListRequest(String gameId, String deviceId, String accountId) {
        super(0, "/games/" + gameId + "/pay_channels");
        this.deviceId = deviceId;
        this.accountId = accountId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;
    String accountId;

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        // The device id is sent first, then the account id.
        params.add(new NameValuePair("", deviceId));
        params.add(new NameValuePair("", accountId));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        ChannelList ret = new ChannelList();
        JSONArray channels = getArray(json, "pay_channels");
        // A missing array stops the loop before its first pass. For pay_channels of [{type: A},
        // {type: B}], two channels are added, A then B, and any other keys are dropped.
        for (int i = 0; channels != null && i < channels.length(); i++) {
            ret.channels.add(new ChannelList.Channel(getString(getObjectAt(channels, i), "type")));
        }
        return ret;
    }
}
