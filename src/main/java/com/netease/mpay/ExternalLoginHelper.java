package com.netease.mpay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dodola.rocoo.Hack;
import com.netease.forum.ForumApi;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.task.TicketRequest;

/**
 * Opens the account centre the game configured as an outside app, or the game's forum in its
 * place, signed in with a ticket of the logged-in account.
 */
class ExternalLoginHelper {
    final Activity context;
    final String gameId;
    final String account;
    final ForumApi forum;

    ExternalLoginHelper(Activity activity, String gameId, String accountId) {
        this.context = activity;
        this.gameId = gameId;
        this.account = accountId;
        // without a logged-in account the forum gets no ticket
        boolean loggedIn = new LocalAccountStore(activity, gameId).accounts().getCurrent(accountId) != null;
        this.forum = new ForumApi(activity, gameId, loggedIn ? new ForumTicketCallback(this) : new ForumTicketNoopCallback(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // the forum library is part of the app
    static boolean isSupported(Activity activity) {
        return LoginTypeChecker.hasClass("com.netease.forum.ForumApi");
    }

    /**
     * Starts the outside app at the address when it is installed; otherwise opens the forum.
     */
    void launch(String pkg, String uri) {
        // A null uri gives an intent with no data. The check below then sends it to the forum.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
        intent.setPackage(pkg);
        // The outside app is started only when package and uri are both set and the package has an
        // activity that resolves the intent.
        if (pkg != null && uri != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            // The forum opens only after a ticket for the account has been fetched.
            new TicketRequest(context, gameId, account, new ForumOpenCallback(this)).start();
        }
    }
}
