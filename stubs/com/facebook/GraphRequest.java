// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers on the main thread with the token's user (id, name, e-mail made from the user id), or null for a blank token.
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    JSONObject me() {
        if (token == null || TextUtils.isEmpty(token.getToken())) {
            return null;
        }
        try {
            String id = token.getUserId();
            // These are made up from the user id; the SDK fetches them from the Graph API.
            return new JSONObject().put("id", id).put("name", "fb" + id).put("email", id + "@facebook.example");
        } catch (JSONException e) {
            return null;
        }
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = me();
                callback.onCompleted(json, new GraphResponse());
            }
        });
    }
}
