/*
 * Removes a stored account and, unless removeOnly is set, the accounts the store reports as
 * related, then asks the server to log out its token. For related accounts with a uid and token,
 * sessions and profiles are deleted, and type-4 accounts also end their FacebookLoginHelper
 * session. A type-5 account additionally starts a separate Google sign-out task as soon as this
 * task is constructed.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.google.FacebookLoginHelper;
import com.netease.mpay.google.GoogleSignOutTask;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.LogoutRequest;
import com.netease.mpay.task.base.ServerTask;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearRelatedAccountTask extends ServerTask {
    private UserInfo account;
    private boolean removeOnly;

    public ClearRelatedAccountTask(Activity activity, String kv, String gc, UserInfo account, boolean removeOnly) {
        super(activity, kv, gc, null);
        // Runs without a progress display, as when BaseLoginTask launches it in the background.
        super.hideProgress();
        this.account = account;
        this.removeOnly = removeOnly;
        // The Google sign-out starts at construction, not in performRequest, so it happens even if
        // this task is never launched.
        if (account != null && 5 == account.type) {
            new GoogleSignOutTask(activity, kv, account).execute(new Void[0]);
        }
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    protected Void clearRelated(RequestContext ctx) throws ServerException {
        // A null account or an empty uid skips everything, including the logout request, and the
        // method returns null.
        if (!(this.account == null || TextUtils.isEmpty(this.account.uid))) {
            if (this.removeOnly) {
                ctx.store.accounts().remove(this.account.uid, this.account.token);
            } else {
                // Only a type-1 account passes its login name to the related-account removal;
                // other types pass null.
                ArrayList<UserInfo> relatedAccounts = ctx.store.accounts().removeRelated(this.account.uid, this.account.token, 1 == this.account.type ? this.account.getLoginName() : null);
                Iterator it = relatedAccounts.iterator();
                relatedLoop:
                while (it.hasNext()) {
                    UserInfo related = (UserInfo) it.next();
                    // A related account missing either uid or token gets no cleanup at all.
                    if (!(TextUtils.isEmpty(related.uid) || TextUtils.isEmpty(related.token))) {
                        if (related.type == 4) {
                            FacebookLoginHelper.logout(this.activity, related);
                            FacebookLoginHelper.clearSession(related);
                        }
                        if (1 == related.type) {
                            // keeps this account's session and profile when another type-1 account with the same uid is still stored
                            Iterator it2 = ctx.store.accounts().listByType(1).iterator();
                            while (it2.hasNext()) {
                                UserInfo remaining = (UserInfo) it2.next();
                                if (TextUtils.equals(related.uid, remaining.uid)) {
                                    // This skips the session and profile cleanup for this related
                                    // account only and moves on to the next one.
                                    continue relatedLoop;
                                }
                            }
                        }
                        // Reached for every related account that has a uid and token, unless it is
                        // type 1 and another type-1 record with the same uid remains.
                        ctx.store.sessions().remove(related.uid);
                        ctx.store.profiles().remove(related.uid);
                    }
                }
            }
            // The logout request is sent in both modes whenever the account has a non-empty token,
            // after the local records are changed.
            if (!TextUtils.isEmpty(this.account.token)) {
                new RequestHelper(this.activity, this.gameId, this.source).execute(new LogoutRequest(this.gameId, ctx.getDevice().deviceId, ctx.getDevice().deviceKey, this.account.token, this.account.uid));
            }
        }
        return null;
    }

    @Override
    protected Object performRequest(RequestContext ctx) throws ServerException {
        return clearRelated(ctx);
    }
}
