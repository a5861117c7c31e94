/*
 * Handles the Graph API profile reply for FacebookLoginHelper. A non-null reply copies id, name
 * and email onto the helper and hands them, with the token, to a FacebookLoginTask whose outcome
 * arrives in ProfileRequestCallback. A null reply ends the activity with result code 12 and a
 * string-resource message under "11".
 */
package com.netease.mpay.google;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.netease.mpay.task.FacebookLoginTask;
import com.netease.mpay.widget.R;

import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginHelper owner;
    final AccessToken token;

    FacebookProfileCallback(FacebookLoginHelper owner, AccessToken token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        if(jsonObject != null){
            // optString yields an empty string for a missing key, so absent fields reach the task
            // as empty strings rather than null.
            owner.userId = jsonObject.optString("id");
            owner.nickname = jsonObject.optString("name");
            owner.email = jsonObject.optString("email");

            FacebookLoginTask facebookLoginTask = new FacebookLoginTask(
                    owner.activity,
                    owner.gameId,
                    owner.sdkKey,
                    owner.userId,
                    owner.email,
                    token,
                    owner.activityRef,
                    new ProfileRequestCallback(this));
            facebookLoginTask.start();
        } else {
            String errorMsg = owner.activity.getResources().getString(R.string.netease_mpay__login_login_failed_login_doesnot_exist);
            Intent data = new Intent();
            data.putExtra("11", errorMsg);
            owner.activity.setResult(12, data);
            owner.activity.finish();
        }

    }
}
