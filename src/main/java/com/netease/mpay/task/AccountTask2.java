/*
 * Base for tasks that need a logged-in account. run looks up the stored account for the login
 * token and rejects it unless both uid and token are non-empty. Only then does it call the
 * subclass's execute, with account already filled in.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.widget.R;

public abstract class AccountTask2 extends BaseTask {

	/**
	 * Set by run just before execute, so any subclass can read a non-empty uid and token inside
	 * execute.
	 */
	protected UserInfo account;

	protected AccountTask2(Activity activity, String currentAccount,
			String loginToken, ResultCallback callback) {
		super(activity, currentAccount, loginToken, callback);
	}

	protected abstract Object execute(Session ctx)
			throws ServerException;

	@Override
	protected final Object run(Session ctx)
			throws ServerException {
		String msg = activity.getString(R.string.netease_mpay__login_mobile_err_no_login);

		account = ctx.store.accounts().getCurrent(loginToken);
		if (account == null || TextUtils.isEmpty(account.uid)
				|| TextUtils.isEmpty(account.token)) {
			throw new ServerException.EmptyException(msg);
		}
		return execute(ctx);
	}

}
