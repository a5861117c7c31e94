/*
 * Builds a base request that carries anti-spam data, and optionally the device id as well.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.CoreConfig;

import org.json.JSONObject;

public class DeviceInfoRequest extends BaseRequest {
    public DeviceInfoRequest(boolean addRequiredInfo,boolean needSign) {
        super(true, needSign);
        // When addRequiredInfo is true, both values go into a nested "deviceInfo" object.
        // Otherwise only antiSpamInfo is sent, as a top-level parameter.
        if (addRequiredInfo) {
            try {
                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put("deviceId", CoreConfig.deviceId);
                deviceInfo.put("antiSpamInfo", CoreConfig.antiSpamInfo);
                addParam("deviceInfo", deviceInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            addParam("antiSpamInfo", CoreConfig.antiSpamInfo);
        }
    }
}
