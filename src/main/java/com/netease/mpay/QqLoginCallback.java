package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;

import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

/**
 * Records the session and returns the account fields under numeric keys with result 0; failures go
 * to the retry dialog.
 */
class QqLoginCallback implements BaseLoginTask.LoginTaskCallback {
	final QqLoginActivity owner;
	QqLoginCallback(QqLoginActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onFailure(ResultCallback.ErrorType type, String reason) {
		owner.showError(reason);
	}

	@Override
	public void onSuccess(String oauthCode, UserInfoResponse resp) {
		// The session is stored before the result is set so the caller can rely on it.
		new AuthRecorder(owner.activity, owner.sessionId, resp.account, resp.accountType, owner.userType).record(resp.sessionKey,
				resp.sessionSecret);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("0", oauthCode);
		bundle.putString("1", resp.userName);
		bundle.putString("2", resp.userId);
		bundle.putString("12", resp.sessionKey);
		bundle.putString("13", resp.sessionSecret);
		bundle.putInt("5", resp.accountType);
		bundle.putString("3", resp.nickname);
		bundle.putString("6", resp.account);
		intent.putExtras(bundle);
		owner.activity.setResult(0, intent);
		owner.activity.finish();
	}
}
