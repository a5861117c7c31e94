/*
 * Fetches the patches offered to one client and device. The parameters are the client id, the
 * device id and AppConfig.debugEnabled as formatted by EncryptUtil.BooleanValue. The answer's
 * patches array becomes a ListResponse of PatchInfo entries, each starting in State.INIT.
 */
package com.netease.mpay.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AppConfig;
import com.netease.mpay.data.model.PatchInfo;
import com.netease.mpay.server.EncryptUtil;
import com.netease.mpay.server.response.ListResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatchListRequest extends ApiRequest {

    String deviceId;
    String clientId;

    public PatchListRequest(String clientId, String deviceId) {
        super(1, "/api/patches/list");
        this.clientId = clientId;
        this.deviceId = deviceId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseResponse(Context caller, JSONObject resp) throws JSONException {
        return parsePatchList(caller, resp);
    }

    @Override
    protected ArrayList buildParams(Context caller) {
        ArrayList parameters = new ArrayList();
        parameters.add(new NameValuePair("", clientId));
        parameters.add(new NameValuePair("", deviceId));
        // The debug flag is sent through EncryptUtil.BooleanValue.format rather than as Java's
        // true or false text.
        parameters.add(new NameValuePair("", EncryptUtil.BooleanValue.format(AppConfig.debugEnabled)));
        return parameters;
    }

    protected ListResponse parsePatchList(Context caller, JSONObject root) throws JSONException {
        ListResponse result = new ListResponse();
        JSONArray jsonPatchs = getArray(root, "patches");
        PatchInfo patch;
        JSONObject jsonPatch;
        // getJSONObject throws JSONException if an element is not an object, which stops the whole
        // list rather than skipping that entry.
        for (int i = 0; i < jsonPatchs.length(); i++) {
            jsonPatch = jsonPatchs.getJSONObject(i);
            patch = new PatchInfo(
                getString(jsonPatch,""),
                getString(jsonPatch,"app_id"),
                getString(jsonPatch,"name"),
                getString(jsonPatch,"signature"),
                getString(jsonPatch,"url"),
                PatchInfo.State.INIT);
            // An entry whose id comes out null or empty is dropped, so the list can be shorter
            // than the array; for example, three entries with one blank id give two patches.
            if (!TextUtils.isEmpty(patch.id))
                result.list.add(patch);
        }
        return result;
    }

}
