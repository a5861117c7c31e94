/*
 * Queries a stored mobile account's security status (password set, bound email) and, when
 * checkPassword is true, its real-name status as well. It then writes the result back into the
 * account and saves it. The combined EmailCheckResult is the result passed to the listener.
 * checkPassword also decides whether this class sets a progress message; SecuritySetupTask passes
 * true and sets its own.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.mobilelogin.QueryRealnameStatusRequest;
import com.netease.mpay.server.mobilelogin.QuerySecurityStatusRequest;
import com.netease.mpay.server.response.RealnameResponse;
import com.netease.mpay.server.response.SecurityResponse;
import com.netease.mpay.widget.R;

import java.io.Serializable;

public class EmailCheckTask extends AccountTask {

    private boolean checkPassword;

    public EmailCheckTask(Activity activity, String gameId, String userType, boolean checkPassword, TaskListener listener) {
        // A null account id makes AccountTask use the current account.
        this(activity, gameId, userType, null, checkPassword, listener);
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmailCheckTask(Activity activity, String gameId, String userType, String accountId, boolean checkPassword, TaskListener listener) {
        super(activity, gameId, userType, accountId, listener);
        this.checkPassword = checkPassword;
        // With checkPassword true, no message is set here, leaving it to the caller, as
        // SecuritySetupTask does.
        if (!checkPassword) {
            super.setProgressMessage(this.activity.getString(R.string.netease_mpay__login_check_email_in_progress));
        }
    }

    /**
     * Serializable holder of the account's security state. On the checkPassword path,
     * emailVerified and emailStatus come from the real-name query and the rest from the security
     * query and the account's SSN.
     */
    static public class EmailCheckResult implements Serializable {
        public String ssn;
        public boolean passwordSet;
        public boolean emailBound;
        public boolean emailVerified;
        public int emailStatus;
        public String email;

        public EmailCheckResult(String ssn, boolean passwordSet, boolean emailBound, String email, boolean emailVerified, int emailStatus) {
            this.ssn = ssn;
            this.passwordSet = passwordSet;
            this.emailBound = emailBound;
            this.email = email;
            this.emailVerified = emailVerified;
            this.emailStatus = emailStatus;
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean isPasswordSet() {
            return passwordSet;
        }
    }

    protected EmailCheckResult _checkEmail(RequestContext context) throws ServerException {
        SecurityResponse securityResponse = (SecurityResponse)new RequestHelper(activity, userAccount, token).execute(new QuerySecurityStatusRequest(context.getDevice().registrationId, context.getDevice().registrationKey, account.getMobile(), account.getUrsToken()));
        EmailCheckResult result;
        // This path makes two requests. The else path makes only the security query and keeps the
        // stored URS info for every other field.
        if (checkPassword) {
            RealnameResponse realnameResponse = (RealnameResponse)new RequestHelper(activity, userAccount, token).execute(new QueryRealnameStatusRequest(context.getDevice().registrationId, context.getDevice().registrationKey, account.getMobile(), account.getUrsToken()));
            result = new EmailCheckResult(
                    account.getUrsSsn(),
                    securityResponse.passwordSet,
                    securityResponse.emailBound,
                    securityResponse.email,
                    realnameResponse.verified,
                    realnameResponse.status);
        } else {
            // Starts from the account's stored URS info, so fields other than the three set below
            // keep the values toUrsInfo gives.
            result = account.toUrsInfo();
            result.passwordSet = securityResponse.passwordSet;
            result.emailBound = securityResponse.emailBound;
            result.email = securityResponse.email;
        }
        // The result is stored on the account and persisted before returning, so the listener and
        // the store hold the same state.
        account.setUrsInfo(result);
        context.store.accounts().save(account, token, false);
        return result;

    }

    @Override
    protected Object runRequest(RequestContext context) throws ServerException {
        return _checkEmail(context);
    }

}
