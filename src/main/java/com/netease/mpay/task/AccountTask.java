/*
 * Base for tasks that act on one stored mobile account. process looks the account up, checks that
 * it can be used, then hands over to a subclass's runRequest. The account it finds is kept in the
 * account field, so runRequest and handleResult can both read it. Results skip the TaskBase
 * callback, which the constructor sets to null. They reach the TaskListener together with an
 * AccountSummary holding the account's mobile number and URS SSN.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.task.base.TaskBase;
import com.netease.mpay.task.base.result.TaskResult;
import com.netease.mpay.widget.R;

public abstract class AccountTask extends TaskBase {
    
    /**
     * Receives each task outcome with the summary of the account it ran on; the summary's fields
     * are empty strings when no account was set.
     */
    public static interface TaskListener {
        void onFailure(ResultCallback.ErrorType type, String msg, AccountSummary accountSummary);
        void onSuccess(Object result, AccountSummary accountSummary);
    }
    
    public static class AccountSummary {
        public String name;
        public String token;
        protected AccountSummary() {
            name = "";
            token = "";
        }
        protected AccountSummary(MobileAccount account) {
            if (account != null) {
                name = account.getMobile();
                token = account.getUrsSsn();
            } else {
                name = "";
                token = "";
            }
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        protected AccountSummary(String accountName, String accountAccessToken) {
            name = accountName;
            token = accountAccessToken;
        }
    }
    
    /**
     * When empty or null, the current account for this task's token is used; otherwise the id is
     * passed to findMobileAccount.
     */
    private String accountId;
    protected MobileAccount account;
    
    protected TaskListener listener;
    
    protected AccountTask(Activity activity, String gameId, String userAccount, String accountId, TaskListener listener) {
        // The callback is null because handleResult routes results to listener instead.
        super(activity, gameId, userAccount, null);
        this.accountId = accountId;
        this.listener = listener;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    // results are reported to the listener instead of the given callback
    @Override
    protected void handleResult(TaskResult session,
            ResultCallback callback) {
        // Built from the account field; if account is still null, both summary fields are empty
        // strings.
        AccountSummary summary = new AccountSummary(account);
        super.handleResult(session, new AccountTaskCallback(this, summary));
    }
    
    @Override
    protected final Object process(RequestContext context) throws ServerException {
        // The same message is used for all three failures below: no account, no URS token and no
        // mobile number.
        String msg = activity.getString(R.string.netease_mpay__login_mobile_err_no_login);
        if (TextUtils.isEmpty(accountId)) {
            account = MobileAccount.fromParent(context.store.accounts().getCurrent(token));
        } else {
            account = context.store.accounts().findMobileAccount(accountId);
        }
        if (account == null) {
            throw new ServerException.EmptyException(msg);
        }
        if (TextUtils.isEmpty(account.getUrsToken())) {
            throw new ServerException.EmptyException(msg);
        }
        if (TextUtils.isEmpty(account.getMobile())) {
            throw new ServerException.EmptyException(msg);
        }
        // Reached only when the account has both a URS token and a mobile number, so subclasses
        // can use them without checking again.
        return runRequest(context);
    }
    
    protected abstract Object runRequest(RequestContext context) throws ServerException;

}
