/*
 * Sends a request that links a named account to the task's current account and returns the
 * server's RelatedAccount as the task result. The request carries the device id from the request
 * context, the token of the inherited account and the given name and secret.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.AddRelatedAccountRequest;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

public class AddRelatedAccountTask extends AccountTask {
    private String relatedAccountName;
    private String relatedAccountSecret;

    public AddRelatedAccountTask(Activity activity, String kv, String gc, String mpayAcId, String relatedAccountName, String relatedAccountSecret, AccountTask.TaskListener listener) {
        super(activity, kv, gc, mpayAcId, listener);
        this.relatedAccountName = relatedAccountName;
        this.relatedAccountSecret = relatedAccountSecret;
        // The progress text is set here, so it is shown for every run of this task.
        super.setProgressMessage(this.activity.getString(R.string.netease_mpay__add_related_account_in_progress));
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    protected RelatedAccount addRelated(RequestContext ctx) throws ServerException {
        // The secret is Base64-encoded before it is put in the request, while the name is sent
        // unchanged.
        return (RelatedAccount) new RequestHelper(this.activity, this.gameId, this.source).execute(new AddRelatedAccountRequest(ctx.getDevice().deviceId, this.account.token, this.relatedAccountName, Base64Util.encode(this.relatedAccountSecret)));
    }

    @Override
    protected Object runRequest(RequestContext ctx) throws ServerException {
        return addRelated(ctx);
    }
}
