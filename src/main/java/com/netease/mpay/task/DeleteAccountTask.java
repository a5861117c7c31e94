/*
 * Unlinks one related account from a stored mobile account. The mobile account id goes to
 * AccountTask for lookup. relatedAccountId is the single id sent in the unbind request, together
 * with the device id and the looked-up account's uid.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.UnbindAccountRequest;
import com.netease.mpay.widget.R;

import java.util.ArrayList;

public class DeleteAccountTask extends AccountTask {

    /**
     * The related account to unbind; this is separate from AccountTask's private accountId, which
     * holds the mobile account id.
     */
    private String accountId;

    public DeleteAccountTask(Activity activity, String gameId, String userType, String mobileAccountId, String relatedAccountId, TaskListener listener) {
        super(activity, gameId, userType, mobileAccountId, listener);
        this.accountId = relatedAccountId;
        super.setProgressMessage(this.activity.getString(R.string.netease_mpay__delete_related_account_in_progress));
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null, so on success the listener gets a null result; server errors propagate as
     * ServerException.
     */
    protected Void deleteRelatedAccount(RequestContext context) throws ServerException {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(accountId);
        new RequestHelper(activity, userAccount, token).execute(new UnbindAccountRequest(context.getDevice().deviceId, account.uid, ids));
        return null;
    }

    @Override
    protected Object runRequest(RequestContext context) throws ServerException {
        return deleteRelatedAccount(context);
    }
}
