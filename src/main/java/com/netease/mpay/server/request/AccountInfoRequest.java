/*
 * Fetches /api/read_config with a GET and copies its read_config object, field by field, into an
 * AccountInfoResponse. Missing fields become 0 or null through ApiRequest's lenient readers rather
 * than failing the parse.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountInfoResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the notice the server shows to users (the read config).
 */
public class AccountInfoRequest extends ApiRequest {
    public AccountInfoRequest() {
        super(0, "/api/read_config");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        // With no read_config object every read below gives 0 or null, so retryCount and
        // retryInterval are set to 0 rather than kept at any default.
        JSONObject config = getObject(json, "read_config");
        AccountInfoResponse ret = new AccountInfoResponse();
        ret.version = getInt(config, "version");
        ret.label = getString(config, "label");
        ret.text = getString(config, "text");
        ret.retryCount = getInt(config, "retry_count");
        ret.retryInterval = getLong(config, "retry_interval");
        ret.link = getString(config, "link");
        ret.extra = getString(config, "extra");
        // options is always a new list, left empty when the array is absent; optString turns each
        // entry, a number included, into text.
        ret.options = new ArrayList();
        JSONArray options = getArray(config, "options");
        for (int i = 0; options != null && i < options.length(); i++) {
            ret.options.add(options.optString(i));
        }
        return ret;
    }
}
