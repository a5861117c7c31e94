/*
 * Builds the request for the logged-in user's tool list at a path made of the game, device and
 * user ids. It sends the token as its only parameter. It turns the answer's "tools" array into an
 * ArrayResponse of Tool entries, in array order. buildParams and parseResponse override
 * ApiRequest's hooks; the constructor only fixes the path and keeps the token for buildParams.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.ArrayResponse;
import com.netease.mpay.storage.model.LoginTool;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tools of the user centre for the logged-in user, in the order the server gives them.
 */
public class ToolListRequest extends ApiRequest {

    /**
     * A tool and its "new" badge: whether the tool has one, and whether it shows.
     */
    public static class Tool {
        /**
         * Final and created along with each Tool, so parseResponse fills this LoginTool's fields
         * in place and never swaps it for another.
         */
        public final LoginTool item = new LoginTool();
        public boolean badgeActive;
        public boolean badgeShow;
    }

    String token;

    public ToolListRequest(String gameId, String deviceId, String userId, String token) {
        super(0, "/games/" + gameId + "/devices/" + deviceId + "/users/" + userId + "/tools");
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("", token));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        ArrayResponse response = new ArrayResponse();
        JSONArray tools = getArray(json, "tools");
        // The null check sits in the loop condition, so when getArray yields null for the "tools"
        // key the answer becomes an empty list instead of throwing.
        for (int i = 0; tools != null && i < tools.length(); i++) {
            JSONObject t = getObjectAt(tools, i);
            Tool tool = new Tool();
            tool.item.key = optString(t, "key");
            tool.item.title = optString(t, "title");
            tool.item.iconUrl = getString(t, "icon_url");
            tool.item.iconGreyUrl = getString(t, "icon_grey_url");
            tool.item.hint = getString(t, "hint");
            // Only the exact string "GREY" selects the grey style; any other value, or a null one
            // (the equals runs on the constant), falls to NORMAL.
            tool.item.style = "GREY".equals(getString(t, "style")) ? LoginTool.ColorStyle.GREY : LoginTool.ColorStyle.NORMAL;
            JSONObject badge = getObject(t, "badge");
            tool.badgeActive = getBoolean(badge, "active");
            tool.badgeShow = getBoolean(badge, "show");
            // Each Tool is added in the order it appears in the array, so the list keeps the
            // server's order.
            response.items.add(tool);
        }
        return response;
    }
}
