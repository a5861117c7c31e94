// Stand-in for Google Play services' GoogleApiClient: connecting signs in the given account (or the device's first Google account) and answers through the callbacks on the main thread; with no account it fails, asking for a sign-in.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final ArrayList<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
    private final ArrayList<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
    String accountName;
    private boolean connected;
    private boolean connecting;

    GoogleApiClient(Builder builder) {
        context = builder.context;
        accountName = builder.accountName;
        callbacks.addAll(builder.callbacks);
        failedListeners.addAll(builder.failedListeners);
    }

    // the signed-in account's name, null while not connected
    public String getAccountName() {
        return connected ? accountName : null;
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finishConnect();
            }
        });
    }

    void finishConnect() {
        connecting = false;
        if (TextUtils.isEmpty(accountName)) {
            // Instead of asking Play services, this takes the device's first Google account from
            // AccountManager.
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            accountName = accounts.length > 0 ? accounts[0].name : null;
        }
        if (TextUtils.isEmpty(accountName)) {
            for (OnConnectionFailedListener l : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
                l.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
            }
            return;
        }
        connected = true;
        for (ConnectionCallbacks c : new ArrayList<ConnectionCallbacks>(callbacks)) {
            c.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
        connecting = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    // forgets the signed-in account, so the next connection picks one again
    public void clearDefaultAccountAndReconnect() {
        clearDefaultAccount();
        connect();
    }

    // Plus.AccountApi.clearDefaultAccount's part: no reconnect
    public void clearDefaultAccount() {
        accountName = null;
        connected = false;
    }

    public static class Builder {
        final Context context;
        final ArrayList<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        final ArrayList<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
        String accountName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            callbacks.add(c);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            failedListeners.add(l);
            return this;
        }

        public Builder setAccountName(String name) {
            accountName = name;
            return this;
        }

        /**
         * The API and its options are ignored here, so connecting works the same whichever APIs
         * were added.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        /**
         * The scope is ignored, so a connection never depends on the scopes requested.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
