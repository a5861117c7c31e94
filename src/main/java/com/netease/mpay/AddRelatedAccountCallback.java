/*
 * Receives the outcome of AddRelatedAccountTask for AddRelatedAccountActivity and either closes
 * that screen with a result code or shows a message on its shared dialog.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;

import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

class AddRelatedAccountCallback implements AccountTask.TaskListener {
	final AddRelatedAccountActivity owner;
	AddRelatedAccountCallback(AddRelatedAccountActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onFailure(ResultCallback.ErrorType type, String reason, AccountTask.AccountSummary accountSummary) {
		// Session-ending errors close the screen with result 3. OTHER offers a relogin button
		// (ReloginClickListener, result 16) or a cancel that does nothing. Any other type shows
		// the reason as a plain message and leaves the form open for another try.
		switch (type) {
		case TERMINATE:
		case AUTO_LOGOUT:
		case ERROR_COOKIE_EXPIRED:
			owner.activity.setResult(3);
			owner.activity.finish();
			break;
		case OTHER:
			owner.loadingDialog.showConfirm(reason, owner.resources.getString(R.string.netease_mpay__login_relogin),
					new ReloginClickListener(this), owner.resources.getString(R.string.netease_mpay__cancel),
					new NoopClickListener(this), true);
			break;
		default:
			owner.loadingDialog.showMessage(reason);
			break;
		}
	}

	/**
	 * Returns the linked account to the caller as a serializable extra under key "14" with result
	 * code 14, the same pair that AddRelatedAccountActivity.onActivityResult forwards.
	 */
	public void onSuccess(RelatedAccount account, AccountTask.AccountSummary accountSummary) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("14", account);
		intent.putExtras(bundle);
		owner.activity.setResult(14, intent);
		owner.activity.finish();
	}

	@Override
	public void onSuccess(Object val, AccountTask.AccountSummary accountSummary) {
		onSuccess((RelatedAccount) val, accountSummary);
	}
}
