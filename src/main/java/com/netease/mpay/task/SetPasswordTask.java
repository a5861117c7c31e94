/*
 * Sets a password on a stored mobile account. The password is sent both encoded and hashed by
 * Base64Util; on success the account is marked as having a password and saved.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.mobilelogin.SetPasswordRequest;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

public class SetPasswordTask extends AccountTask {

    /**
     * Kept as given until the request; only the encoded and hashed forms are sent.
     */
    private String password;

    public SetPasswordTask(Activity activity, String gameId, String userType, String accountId, String password, TaskListener listener) {
        super(activity, gameId, userType, accountId, listener);
        this.password = password;
        super.setProgressMessage(this.activity.getString(R.string.netease_mpay__login_set_password_in_progress));
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Void setPassword(RequestContext context) throws ServerException {
        new RequestHelper(activity, userAccount, token).execute(new SetPasswordRequest(context.getDevice().registrationId, context.getDevice().registrationKey, account.getMobile(), account.getUrsToken(),
                        Base64Util.encodePassword(password), Base64Util.hashPassword(password)));
        // Runs only after execute returns without throwing, so a failed request leaves the stored
        // flag unchanged.
        account.setHasPassword(true);
        context.store.accounts().save(account, token, false);
        return null;
    }

    @Override
    protected Object runRequest(RequestContext context) throws ServerException {
        return setPassword(context);
    }

}
