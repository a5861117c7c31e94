/*
 * Fetches the game's config by GET and fills a ConfigResponse by reflection. Each of four arrays
 * (strings, flags, ints, longs) is written into numbered public fields such as stringValue1 and
 * boolValue1. The vip object's enabled, version and duration are then read directly. fill stops at
 * the first index with no matching field, so a longer array from the server is cut to what
 * ConfigResponse declares.
 */
package com.netease.mpay.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.ConfigResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the game's login config. Its values carry no names: the answer lists the strings, flags,
 * ints and longs in order, the n-th of a kind filling ConfigResponse's field of that kind
 * numbered n; the VIP offer comes beside them.
 */
public class SyncConfigRequest extends ApiRequest {
    public SyncConfigRequest(String gameId, String deviceId) {
        super(0, "/games/" + gameId + "/config");
        this.deviceId = deviceId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        // The device id is sent only when it is neither null nor empty; otherwise the request has
        // no parameters.
        if (!TextUtils.isEmpty(deviceId)) {
            params.add(new NameValuePair("", deviceId));
        }
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) throws JSONException {
        JSONObject config = getObject(json, "config");
        ConfigResponse ret = new ConfigResponse();
        fill(ret, "stringValue", getArray(config, "strings"));
        fill(ret, "boolValue", getArray(config, "flags"));
        fill(ret, "intValue", getArray(config, "ints"));
        fill(ret, "longValue", getArray(config, "longs"));
        JSONObject vip = getObject(config, "vip");
        ret.vipEnabled = getBoolean(vip, "enabled");
        ret.vipVersion = getInt(vip, "version");
        ret.vipDuration = getLong(vip, "duration");
        return ret;
    }

    /**
     * Field numbers start at 1 while array indexes start at 0. For strings ["a", "b"], value 0
     * goes to stringValue1 and value 1 to stringValue2.
     */
    static void fill(ConfigResponse ret, String prefix, JSONArray values) throws JSONException {
        for (int i = 0; values != null && i < values.length(); i++) {
            Field f;
            try {
                // getField finds only public fields, inherited ones included. The first missing
                // number ends the fill, so later values are dropped even if a higher-numbered
                // field exists.
                f = ConfigResponse.class.getField(prefix + (i + 1));
            } catch (NoSuchFieldException e) {
                return; // more values than this client has fields for
            }
            try {
                // The setter is chosen by the field's own type, not by the prefix; any type other
                // than boolean, int or long is given a string. A value the org.json getter cannot
                // convert, such as text in ints, throws JSONException.
                if (f.getType() == boolean.class) {
                    f.setBoolean(ret, values.getBoolean(i));
                } else if (f.getType() == int.class) {
                    f.setInt(ret, values.getInt(i));
                } else if (f.getType() == long.class) {
                    f.setLong(ret, values.getLong(i));
                } else {
                    // isNull keeps a JSON null as a Java null instead of turning it into text.
                    f.set(ret, values.isNull(i) ? null : values.getString(i));
                }
            } catch (IllegalAccessException e) {
                // The exception is rethrown as a JSONException so it fits the exception that
                // parseResponse declares.
                throw new JSONException(e.getMessage());
            }
        }
    }
}
