/*
 * Fetches data for one user on one device of a game. The caller chooses what to ask for through a
 * FieldSpec, whose fieldNames string is sent together with the user token. ProfileFieldSpec asks
 * for nickname and avatar, plus the related mobile when withMobile is set. ExitPopupFieldSpec asks
 * only for exit popup info. Parsing reads every field from the reply's user object whatever was
 * requested, and builds a UserInfoResponse2.
 */
package com.netease.mpay.server.request;

import static com.netease.mpay.server.UserFields.buildFieldNames;
import static com.netease.mpay.server.UserFields.Field.AVATAR;
import static com.netease.mpay.server.UserFields.Field.EXIT_POPUP_INFO;
import static com.netease.mpay.server.UserFields.Field.NICKNAME;
import static com.netease.mpay.server.UserFields.Field.RELATED_MOBILE;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.UserInfoResponse2;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends ApiRequest {
    /**
     * Must not be null, because buildParams calls fieldNames on it and would throw a
     * NullPointerException.
     */
    private FieldSpec fieldSpec;
    private String userToken;

    public UserInfoRequest(String gameId, String deviceId, String userId, String userToken, FieldSpec fieldSpec) {
        super(0, "/games/" + gameId + "/devices/" + deviceId + "/users/" + userId + "/info");

        this.fieldSpec = fieldSpec;
        this.userToken = userToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected UserInfoResponse2 parseUserInfo(Context context, JSONObject obj) throws JSONException {
        UserInfoResponse2 resp = new UserInfoResponse2();
        JSONObject userObj = getObject(obj, "user");
        resp.nickname = getString(userObj, "nickname");
        resp.avatar = getString(userObj, "avatar");
        resp.relatedMobile = getString(userObj, "related_mobile_num");
        // TextUtils.isEmpty is true for both null and the empty string, so either becomes null and
        // callers need to test only for null.
        if (TextUtils.isEmpty(resp.relatedMobile)) {
            resp.relatedMobile = null;
        }
        // The list is always created, so it stays empty rather than null when the reply has no
        // popup info.
        resp.exitPopups = new ArrayList<UserInfoResponse2.ExitPopupItem>();
        JSONObject popupInfo = getObject(userObj, "exit_popup_info");
        if (popupInfo != null) {
            JSONArray popups = getArray(popupInfo, "");
            // at most two popups are taken
            for (int i = 0; i < popups.length() && i < 2; i++) {
                // With five entries, only indexes 0 and 1 are read; with one entry, the length
                // check stops the loop after index 0.
                JSONObject popup = getObjectAt(popups, i);
                UserInfoResponse2.ExitPopupItem it = new UserInfoResponse2.ExitPopupItem();
                it.gameUrl = getString(popup, "game_url");
                it.text = getString(popup, "");
                it.product = getString(popup, "product");
                // expire_time is read as a long number, not as a string.
                it.expireTime = getLong(popup, "expire_time");
                resp.exitPopups.add(it);
            }
        }
        return resp;
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("", userToken));
        // fieldNames is called each time the params are built, so the spec decides the field list
        // at send time.
        params.add(new NameValuePair("", fieldSpec.fieldNames()));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject obj) throws JSONException {
        return parseUserInfo(context, obj);
    }

    public static abstract class FieldSpec {
        public FieldSpec() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Package-private, so only classes in this package can implement it.
         */
        abstract String fieldNames();
    }

    public static class ProfileFieldSpec extends FieldSpec {

        boolean withMobile;

        public ProfileFieldSpec(boolean withMobile) {
            this.withMobile = withMobile;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        String fieldNames() {
            // When withMobile is false, null is passed in place of RELATED_MOBILE, so the call
            // always has three arguments.
            return buildFieldNames(
                    NICKNAME,
                    AVATAR,
                    withMobile ? RELATED_MOBILE : null);
        }
    }

    public static class ExitPopupFieldSpec extends FieldSpec {
        public ExitPopupFieldSpec() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        String fieldNames() {
            return buildFieldNames(EXIT_POPUP_INFO);
        }
    }

}
