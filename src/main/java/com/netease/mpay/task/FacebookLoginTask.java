/*
 * Signs in or binds an account through Facebook. sendRequest rejects an empty access token and
 * chooses a bind or plain OAuth request by bindMode. It then caches the access token per nickname
 * and saves the returned user as a FacebookUserInfo. AccessTokenStore keeps each token as the
 * Base64 text of its Parcel bytes in a private SharedPreferences file, and load, save and clear
 * share one key per nickname.
 */
package com.netease.mpay.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.netease.mpay.model.FacebookUserInfo;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.FacebookLoginRequest;
import com.netease.mpay.server.request.FacebookOauthRequest;
import com.netease.mpay.server.response.UserInfoResponse;
import android.util.Base64;

public class FacebookLoginTask extends BaseLoginTask {

    private String nickname;
    private String userName;
    private AccessToken accessToken;

    public FacebookLoginTask(Activity activity, String currentAccount,
                             String loginToken, String nickname,
                             String userName, AccessToken accessToken,
                             boolean bindMode, LoginTaskCallback callback) {
        super(activity, currentAccount, loginToken, bindMode, false, callback);
        this.loginToken = loginToken;
        this.nickname = nickname;
        this.userName = userName;
        this.accessToken = accessToken;
    }

    @Override
    protected UserInfoResponse sendRequest(TaskContext ctx) throws ServerException {
        UserInfoResponse response;
        String token = this.accessToken.getToken();
        // An empty token fails with an EmptyException whose message is empty, before any server
        // call.
        if (TextUtils.isEmpty(token)) {
            throw new ServerException.EmptyException("");
        }

        // Bind mode ties the Facebook login to the account already in ctx.boundAccount by sending
        // its uid and token. Otherwise only the Facebook token and nickname are sent.
        if (bindMode) {
            response = (UserInfoResponse) ctx.server.execute(
                    new FacebookLoginRequest(currentAccount, ctx.account.deviceId, nickname,
                    this.accessToken.getToken(), ctx.boundAccount.uid, ctx.boundAccount.token));
        }else {
            response = (UserInfoResponse) ctx.server.execute(
                    new FacebookOauthRequest(currentAccount, ctx.account.deviceId, token, nickname));
        }

        // The token is cached before the account record is saved, keyed by the nickname given to
        // this task.
        AccessTokenStore store = new AccessTokenStore(nickname);
        store.save(this.accessToken);

        ctx.db.accounts().save(new FacebookUserInfo(response.userId, response.userName,
                            response.token, response.nickname, nickname, userName, token,
                            null, response.email, response.mobile, true, true), loginToken, true);

        return response;
    }

    public static class AccessTokenStore {
        private final String key;

        public AccessTokenStore(String nickname) {
            // Example: nickname "abc" gives key "facebookTokenabc"; a null nickname gives
            // "facebookTokennull".
            key = String.format("facebookToken%s", nickname);
        }

        /**
         * Reverses serialize. It decodes the Base64, loads the bytes into a Parcel and rewinds to
         * position 0, because unmarshall leaves the position at the end. The Parcel is recycled
         * after reading.
         */
        private static AccessToken deserialize(String value) {
            byte[] data = Base64.decode(value, 0);

            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);

            AccessToken value_obj = (AccessToken) parcel.readValue(AccessToken.class.getClassLoader());
            parcel.recycle();

            return value_obj;
        }

        private static String serialize(AccessToken value) {
            Parcel parcel = Parcel.obtain();
            parcel.writeValue(value);
            byte[] data = parcel.marshall();
            parcel.recycle();

            // Flag 0 is Base64.DEFAULT, the same flag deserialize decodes with.
            return Base64.encodeToString(data, 0);
        }

        private static SharedPreferences prefs() {
            return FacebookSdk.getApplicationContext().getSharedPreferences("accessTokens",
                    Context.MODE_PRIVATE);
        }

        /**
         * Returns null when nothing has been saved under this nickname's key.
         */
        public AccessToken load() {
            String value = prefs().getString(key, null);
            if (value != null) {
                return deserialize(value);
            }
            return null;
        }

        @SuppressLint("NewApi")
        public void save(AccessToken value) {
            SharedPreferences.Editor editor = prefs().edit();
            String value_serialized = serialize(value);
            editor.putString(key, value_serialized);
            // apply makes the value visible to later reads at once but writes it to disk in the
            // background.
            editor.apply();
        }

        @SuppressLint("NewApi")
        public void clear() {
            SharedPreferences.Editor editor = prefs().edit();
            editor.remove(key);
            editor.apply();
        }
    }
}
