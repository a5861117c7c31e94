/*
 * Registers a device for a game and parses the server's device record into a token response.
 * buildParams first sends the device id read through the Context, then the shared device fields
 * from DeviceUploadRequest.buildDeviceParams, so both requests describe a device the same way.
 * parseResponse forwards to parseDevice.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.widget.net.NameValuePair;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.server.response.TokenResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegisterRequest extends ApiRequest {
    public DeviceRegisterRequest(String gameId, DeviceInfo deviceInfo) {
        super(1, "/games/" + gameId + "/devices");
        this.deviceInfo = deviceInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    DeviceInfo deviceInfo;
    protected TokenResponse parseDevice(Context context, JSONObject json) throws JSONException {
        JSONObject device = getObject(json, "device");
        // The key field arrives Base64-encoded and is decoded to bytes before it is stored, while
        // urs_device_id and the other string are passed through unchanged.
        return new TokenResponse(getString(device, "urs_device_id"), getString(device, ""),
                Base64Util.decode(getString(device, "key")));
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", DeviceUtils.getDeviceId(context)));
        // When deviceInfo is null, buildDeviceParams returns an empty list, so only the device id
        // is sent.
        params.addAll(DeviceUploadRequest.buildDeviceParams(deviceInfo));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) throws JSONException {
        return parseDevice(context, json);
    }
}
