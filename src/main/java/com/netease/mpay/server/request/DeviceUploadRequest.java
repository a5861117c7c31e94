/*
 * Uploads a device description and returns the upload time reported by the server.
 * buildDeviceParams is static and package-visible, so other requests in this package, such as
 * device registration, reuse the same field list. buildParams sends the stored key, the app id
 * from ApiRequest.AppInfo, and then the device fields. parseResponse reads upload_time from the
 * top level of the reply.
 */
package com.netease.mpay.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.widget.net.NameValuePair;
import com.netease.mpay.server.response.UserIdResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeviceUploadRequest extends ApiRequest {
    public DeviceUploadRequest(String key, DeviceInfo deviceInfo) {
        super(1, "/api/devices/upload");
        this.deviceId = key;
        this.deviceInfo = deviceInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;
    
    DeviceInfo deviceInfo;

    /**
     * When deviceInfo is non-null, eight fields are always added in a fixed order. androidId and
     * appChannel are appended only when non-empty, so the list holds 8, 9 or 10 pairs. A null
     * deviceInfo yields an empty list rather than an error.
     */
    static ArrayList buildDeviceParams(DeviceInfo deviceInfo) {
        ArrayList params = new ArrayList();
        if (deviceInfo != null) {
            params.add(new NameValuePair("", deviceInfo.deviceType));
            params.add(new NameValuePair("", deviceInfo.deviceName));
            params.add(new NameValuePair("", deviceInfo.systemName));
            params.add(new NameValuePair("", deviceInfo.systemVersion));
            params.add(new NameValuePair("", deviceInfo.resolution));
            params.add(new NameValuePair("", deviceInfo.macAddress));
            params.add(new NameValuePair("", deviceInfo.imei));
            params.add(new NameValuePair("", deviceInfo.udid));
            if (!TextUtils.isEmpty(deviceInfo.androidId)) {
                params.add(new NameValuePair("", deviceInfo.androidId));
            }
            if (!TextUtils.isEmpty(deviceInfo.appChannel)) {
                params.add(new NameValuePair("", deviceInfo.appChannel));
            }
            
        }
        return params;
    }

    protected UserIdResponse parseUploadResult(Context context, JSONObject json) {
        // A missing upload_time falls back to 0L, and this method declares no JSONException.
        return new UserIdResponse(optLong(json, "upload_time", 0L));
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", deviceId));
        params.add(new NameValuePair("", ApiRequest.AppInfo.get(context).appId));
        params.addAll(buildDeviceParams(deviceInfo));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        return parseUploadResult(context, json);
    }
}
