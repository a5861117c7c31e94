package com.netease.mpay.google;

import android.app.Activity;
import android.content.Intent;

import com.dodola.rocoo.Hack;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.netease.mpay.model.FacebookUserInfo;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.task.FacebookLoginTask;

import java.util.Arrays;

/**
 * Runs the Facebook SDK login for the facebook_login page: the SDK's result goes to
 * FacebookLoginCallback, the profile read to FacebookProfileCallback. The static helpers keep the
 * SDK's current token in step with the stored Facebook accounts (type 4).
 */
public class FacebookLoginHelper {
    Activity activity;
    String gameId;
    // the user type, passed on to the login task and the recorder
    String sdkKey;
    // bind the Facebook login to the stored guest account
    boolean activityRef;
    AccessToken accessToken;
    String userId;
    String nickname;
    String email;
    private CallbackManager callbackManager;

    public FacebookLoginHelper(Activity activity, String gameId, String sdkKey, String lang) {
        this(activity, gameId, sdkKey, lang, false);
    }

    public FacebookLoginHelper(Activity activity, String gameId, String sdkKey, String lang, boolean activityRef) {
        this.activity = activity;
        this.gameId = gameId;
        this.sdkKey = sdkKey;
        this.activityRef = activityRef;
        // The SDK must be initialized before LoginManager or CallbackManager is used.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void start() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * The SDK delivers the login result through callbackManager, so the page must forward its
     * onActivityResult here or FacebookLoginCallback never runs.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    void fetchProfile(AccessToken token) {
        // Runs off the calling thread; the profile arrives later in FacebookProfileCallback.
        GraphRequest.newMeRequest(token, new FacebookProfileCallback(this, token)).executeAsync();
    }

    /**
     * Ends the SDK's session.
     */
    public static void logout(Activity activity, UserInfo account) {
        // The static helpers initialize the SDK themselves because they can run before any helper
        // was constructed.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        LoginManager.getInstance().logOut();
    }

    /**
     * Forgets the token kept for the account (FacebookLoginTask keeps it under the Facebook id).
     */
    public static void clearSession(UserInfo account) {
        FacebookUserInfo user = FacebookUserInfo.fromParent(account);
        // Does nothing when the account is not of type 4 or the SDK has not been initialized in
        // this process.
        if (user != null && FacebookSdk.getApplicationContext() != null) {
            new FacebookLoginTask.AccessTokenStore(user.externalId).clear();
        }
    }

    /**
     * Drops the SDK's current token before another account's is bound.
     */
    public static void clearSession(Activity activity, UserInfo account) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Makes the token kept for the account the SDK's current one.
     */
    public static void bindAccount(Activity activity, UserInfo account) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        FacebookUserInfo user = FacebookUserInfo.fromParent(account);
        // For an account of another type the current token is left as it was.
        if (user != null) {
            AccessToken.setCurrentAccessToken(new FacebookLoginTask.AccessTokenStore(user.externalId).load());
        }
    }
}
