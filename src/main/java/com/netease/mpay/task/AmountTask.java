/*
 * Asks the server, with a PayMethodsRequest, about pay methods for the current account and an
 * amount string. It uses the token that AccountTask2 loaded, and the cast response becomes the
 * task's result.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.PayMethodsRequest;
import com.netease.mpay.server.response.IntegerResponse;

/**
 * Queries the account's pay methods for an amount and calls afterLoad in onPrepare. The caller
 * starts it (execute), once its subclass is set up.
 */
public abstract class AmountTask extends AccountTask2 {
	/**
	 * Sent as text; the constructor without an amount fills in "0.00".
	 */
	private String amount;

	public AmountTask(Activity activity, String currentAccount,
			String loginToken, ResultCallback callback) {
		this(activity, currentAccount, loginToken, "0.00", callback);
	}

	public AmountTask(Activity activity, String currentAccount,
			String loginToken, String amount, ResultCallback callback) {
		super(activity, currentAccount, loginToken, callback);

		this.amount = amount;
	}

	@Override
	protected Object execute(Session ctx)
			throws ServerException {
		return queryAmount(ctx);
	}

	public abstract void afterLoad();

	@Override
	protected void onPrepare() {
		super.onPrepare();
		afterLoad();
	}

	/**
	 * account was set by AccountTask2.run, which only calls execute after checking the token, so
	 * account.token is non-empty here. The helper's result is cast to IntegerResponse, so any
	 * other response type throws ClassCastException.
	 */
	protected IntegerResponse queryAmount(Session ctx)
			throws ServerException {
		RequestHelper helper = new RequestHelper(activity, currentAccount,
				loginToken);
		IntegerResponse response = (IntegerResponse) helper.execute(
				new PayMethodsRequest(currentAccount, ctx.getDevice().deviceId,
						account.token, this.amount));

		return response;
	}
}
