/*
 * Signs a Google account out of the Plus client. The constructor takes the account name from the
 * given UserInfo through GoogleUserInfo. onPreExecute builds a GoogleApiClient for that account
 * with this task as both listeners, doInBackground calls connect, and onConnected clears the
 * default account and disconnects. Connection failures and suspensions are only logged, and no
 * result is reported to the caller.
 */
package com.netease.mpay.google;

import android.app.Activity;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dodola.rocoo.Hack;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.netease.mpay.Logger;
import com.netease.mpay.model.GoogleUserInfo;
import com.netease.mpay.model.UserInfo;

public class GoogleSignOutTask extends AsyncTask<Void, Void, Void>
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private Activity activity;
    private String accountName;
    private String userId;
    private GoogleApiClient client;
    private ConnectionResult connectionResult;

    public GoogleSignOutTask(Activity act, String id, UserInfo ui) {
        activity = act;
        // The account to sign out is fixed here, when the task is built.
        accountName = GoogleUserInfo.fromParent(ui).accountName;
        userId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private GoogleApiClient buildClient(Activity act, String id, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener, String accountName) {
        Plus.PlusOptions plusOptions = new Plus.PlusOptions.Builder()
                .addActivityTypes(new String[]{"http://schemas.google.com/AddActivity", "http://schemas.google.com/BuyActivity"}).build();
        // Same Plus options, login scope and account binding as GoogleLoginManager uses, so the
        // account cleared is the one that was signed in.
        return new GoogleApiClient.Builder(act)
                .addConnectionCallbacks(callbacks)
                .addOnConnectionFailedListener(failedListener)
                .setAccountName(accountName)
                .addApi(Plus.API, plusOptions)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    private void startResolution() {
        if (client.isConnected() && null != connectionResult) {
            try {
                connectionResult.startResolutionForResult(activity, 9000);
            } catch (IntentSender.SendIntentException ex) {
                connectionResult = null;
                client.connect();
            }
        }
    }

    private void signOut() {
        if (client.isConnected()) {
            // The default account is cleared while still connected, then the client is
            // disconnected.
            client.clearDefaultAccountAndReconnect();
            client.disconnect();
        }
    }

    protected Void connectInBackground(Void... params) {
        // connect returns at once. The outcome arrives through onConnected or onConnectionFailed,
        // so the background step yields null straight away.
        client.connect();
        return null;
    }

    protected void postResult(Void token) {
        // Only hands the result to the base onPostExecute; no sign-out work happens here.
        super.onPostExecute(token);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return this.connectInBackground(params);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.log("google connected");
        Log.d("GoogleClean", "onConnected");
        signOut();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.log("google connect failer");
        Log.d("GoogleClean", "onConnectionFailed");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.log("onConnectionSuspended");
        Log.d("GoogleClean", "onConnectionSuspended");
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        postResult(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built on the thread that calls execute, before doInBackground uses the client.
        client = buildClient(activity, userId, this, this, accountName);
        startResolution();
    }
}
