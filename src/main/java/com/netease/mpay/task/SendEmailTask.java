/*
 * Asks the server to set a security email for a stored mobile account. The request carries the
 * device registration id and key, the account's mobile number and URS token, and the given
 * address.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.mobilelogin.SetSecuEmailRequest;
import com.netease.mpay.widget.R;

public class SendEmailTask extends AccountTask {

    private String email;

    public SendEmailTask(Activity activity, String gameId, String userType, String accountId, String email, TaskListener listener) {
        super(activity, gameId, userType, accountId, listener);
        this.email = email;
        super.setProgressMessage(this.activity.getString(R.string.netease_mpay__login_sent_email_in_progress));
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Because the response is cast to Void, success gives the listener a null result.
     */
    protected Void sendEmail(RequestContext context) throws ServerException {
        return (Void)new RequestHelper(activity, userAccount, token).execute(new SetSecuEmailRequest(context.getDevice().registrationId, context.getDevice().registrationKey, account.getMobile(), account.getUrsToken(), email));
    }

    @Override
    protected Object runRequest(RequestContext context) throws ServerException {
        return sendEmail(context);
    }
}
