package com.netease.mpay.social;

import com.dodola.rocoo.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The name and picture of a Weibo user, read from the Weibo user-info answer.
 */
public class WeiboUserInfo {
    public String nickName;
    public String avatarUrl;

    public WeiboUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An answer that is not JSON gives an empty user rather than null, so the caller can still
     * report the friend.
     */
    public static WeiboUserInfo parse(String json) {
        WeiboUserInfo info = new WeiboUserInfo();
        try {
            // Only this constructor can throw. A null or non-JSON answer therefore leaves both
            // fields null.
            JSONObject obj = new JSONObject(json);
            // A missing screen_name gives null.
            info.nickName = obj.optString("screen_name", null);
            // avatar_large is preferred, then profile_image_url, then null.
            info.avatarUrl = obj.optString("avatar_large", obj.optString("profile_image_url", null));
        } catch (JSONException | NullPointerException e) {
            // left empty
        }
        return info;
    }
}
