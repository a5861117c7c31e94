/*
 * Wraps one GoogleApiClient configured with the Plus API and login scope for a given account, and
 * runs the sign-in flow. connect() starts the client; onConnected reads the account name and
 * person id and starts a GoogleLoginTask, whose GoogleLoginCallback finishes the activity. A
 * connection failure that has a resolution is launched under request 9000, and onActivityResult
 * then reconnects or verifies. The static resolveState, shared by every instance, keeps
 * onConnected from verifying while a recoverable auth intent (request 9001) is open, and
 * onResolved continues that path.
 */
package com.netease.mpay.google;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dodola.rocoo.Hack;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.netease.mpay.Logger;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.task.GoogleLoginTask;
import com.netease.mpay.widget.PermissionUtil;
import com.netease.mpay.widget.R;

public class GoogleLoginManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    Activity activity;
    String userName;
    String extraInfo;
    private GoogleApiClient client;
    /**
     * Set only by the five-argument constructor. It is passed to the task and read by
     * GoogleLoginCallback to choose result 13.
     */
    boolean forcePicker = false;
    // 0 while a recoverable auth error is being resolved, 1 after a result
    static int resolveState = 2;
    /**
     * Stops a second resolution from being launched while one is open. It is cleared by
     * onActivityResult or when sending the resolution fails.
     */
    private boolean resolving = false;

    /**
     * Filled in by onConnected so onActivityResult can verify without reading them again.
     */
    private String userId;
    private String accountName;

    public GoogleLoginManager(Activity at, String un, String ei, String accountInfo, boolean isForcePicker) {
        Log.d("GoogleLogin", "account:" + accountInfo);
        activity = at;
        userName = un;
        extraInfo = ei;
        forcePicker = isForcePicker;
        createClient(accountInfo);
    }

    public GoogleLoginManager(Activity at, String un, String ei, String accountInfo) {
        Log.d("GoogleLogin", "account:" + accountInfo);
        activity = at;
        userName = un;
        extraInfo = ei;
        createClient(accountInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void createClient(String accountInfo) {
        Plus.PlusOptions plusOptions = new Plus.PlusOptions.Builder()
                .addActivityTypes(new String[]{"http://schemas.google.com/AddActivity", "http://schemas.google.com/BuyActivity"}).build();
        client = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this).addOnConnectionFailedListener(this).setAccountName(accountInfo).addApi(Plus.API, plusOptions).addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

    private void verifyAccount(final String accountName, String userId, GoogleApiClient client) {
        // Each verification gets a new callback bound to this manager.
        new GoogleLoginTask(activity, userName, extraInfo, accountName, userId, client, forcePicker , new GoogleLoginCallback(this)).execute();
    }

    private String getErrorMessage() {
        // With GET_ACCOUNTS granted, the failure is reported as an unknown issue. Without it, the
        // user is asked for the permission.
        if (PermissionUtil.hasPermission(activity, Manifest.permission.GET_ACCOUNTS)) {
            return activity.getString(R.string.netease_mpay__login_google_unknown_issue);
        } else {
            return activity.getString(R.string.netease_mpay__mpay_request_permission);
        }
    }

    public void connect() {
        // Skips a repeat connect while the client is already connected or connecting.
        if (!client.isConnected() && !client.isConnecting()) {
            client.connect();
        }
    }

    public void onActivityResult(int requestCode, final int responseCode, Intent intent) {
        Logger.log("request code" + requestCode);
        // Any result clears the flag, so a later failure can start a new resolution.
        resolving = false;
        // For an OK resolution, an unconnected client reconnects and onConnected verifies; a
        // connected one verifies at once with the stored account. An OK result under any other
        // request code matches neither branch and does nothing.
        if (requestCode == 9000 && responseCode == Activity.RESULT_OK) {
            if (!client.isConnected()) {
                client.connect();
            } else {
                verifyAccount(accountName, userId, client);
            }
        } else if (responseCode != Activity.RESULT_OK) {
            // a declined consent ends the recovery too, or the next login would wait for it
            resolveState = 1;
            // Also reached for a non-OK 9001 result that GoogleLoginActivity forwards here.
            String msg = activity.getResources().getString(R.string.netease_mpay__login_google_unknown_issue);
            Intent data = new Intent();
            data.putExtra("11", msg);
            activity.setResult(12, data);
            activity.finish();
        }
    }

    public void onResolved() {
        // Set before any reconnect, so the onConnected that follows sees 1 and verifies.
        resolveState = 1;
        if (client.isConnected()) {
            String accountName = null;
            try {
                // A SecurityException is logged and leaves the name null, which then fails the
                // empty check below.
                accountName = Plus.AccountApi.getAccountName(client);
            } catch (SecurityException e) {
                Logger.log(e);
            }
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(client);

            if (TextUtils.isEmpty(accountName) || null == currentPerson) {
                Intent i = new Intent();
                i.putExtra("11", getErrorMessage());
                activity.setResult(12, i);
                activity.finish();
            } else {
                userId = currentPerson.getId();
                verifyAccount(accountName, userId, client);
            }
        } else {
            client.connect();
        }
    }

    public void disconnect() {
        client.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // onConnected goes ahead unless the client is connected while resolveState is 0. A first
        // login (state 2) proceeds, a pending auth intent (state 0) is skipped, and a connect
        // after onResolved (state 1) proceeds.
        if (!client.isConnected() || resolveState != 0) {
            try {
                accountName = Plus.AccountApi.getAccountName(client);
            } catch (SecurityException e) {
                Logger.log(e);
            }
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(client);

            if (TextUtils.isEmpty(accountName) || null == currentPerson) {
                Intent i = new Intent();
                i.putExtra("11", getErrorMessage());
                activity.setResult(12, i);
                activity.finish();
            } else {
                userId = currentPerson.getId();
                Logger.log("google uid:" + userId);
                Logger.log("google account:" + accountName);
                verifyAccount(accountName, userId, client);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        int error = connectionResult.getErrorCode();
        Logger.log("error code:" + error);
        // A resolution is launched only if the result has one and none is already open; otherwise
        // the error is mapped to a message below.
        if (connectionResult.hasResolution() && !resolving) {
            resolving = true;
            try {
                connectionResult.startResolutionForResult(activity, 9000);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, the flag is reset and connect is tried
                // again.
                resolving = false;
                client.connect();
            }
        } else {
            String msg = activity.getResources().getString(R.string.netease_mpay__login_google_connect_err);
            // SIGN_IN_REQUIRED or CANCELED without a usable resolution sets no result and leaves
            // the activity open. Codes not listed below keep the generic connect error text.
            if (error != ConnectionResult.SIGN_IN_REQUIRED && error != ConnectionResult.CANCELED) {
                if (error == ConnectionResult.DEVELOPER_ERROR || error == ConnectionResult.INTERNAL_ERROR || error == ConnectionResult.LICENSE_CHECK_FAILED) {
                    msg = activity.getResources().getString(R.string.netease_mpay__login_google_unsupported);
                } else if (error == ConnectionResult.INVALID_ACCOUNT) {
                    // On INVALID_ACCOUNT, the stored account whose name equals extraInfo is
                    // removed from the local store.
                    LocalAccountStore accountStore = new LocalAccountStore(activity, userName);
                    UserInfo userInfo = accountStore.accounts().findByName(extraInfo);
                    accountStore.accounts().remove(userInfo.uid, userInfo.token);
                    msg = activity.getResources().getString(R.string.netease_mpay__login_login_failed_urs_not_found);
                } else if (error == ConnectionResult.NETWORK_ERROR) {
                    msg = activity.getResources().getString(R.string.netease_mpay__login_network_err_server_read);
                } else if (error == ConnectionResult.SERVICE_DISABLED || error == ConnectionResult.SERVICE_INVALID || error == ConnectionResult.API_UNAVAILABLE || error == ConnectionResult.SERVICE_MISSING) {
                    msg = activity.getResources().getString(R.string.netease_mpay__login_google_notification_ticker);
                }
                Intent data = new Intent();
                data.putExtra("11", msg);
                activity.setResult(12, data);
                activity.finish();
            }
        }
    }
}
