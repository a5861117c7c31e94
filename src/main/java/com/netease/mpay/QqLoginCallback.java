/*
 * Finishes QqLoginActivity with the outcome of WeiboLoginTask. Errors go to showError, which
 * closes the screen with result 4 on an empty reason and otherwise offers a retry. Success records
 * the login with AuthRecorder and returns the account details to the caller.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;

import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class QqLoginCallback implements BaseLoginTask.LoginTaskCallback {
	final QqLoginActivity owner;
	QqLoginCallback(QqLoginActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onError(ResultCallback.ErrorType type, String reason) {
		owner.showError(reason);
	}

	@Override
	public void onSuccess(String oauthCode, UserInfoResponse resp) {
		new AuthRecorder(owner.activity, owner.gameId, resp.userId, resp.loginType, owner.userType).record(resp.nickname,
				resp.avatar);
		// Result 0 carries the login in extras keyed by short strings: "0" oauth code, "1" user
		// id, "2" token, "12" nickname, "13" avatar, "5" login type as an int, "3" extra info and
		// "6" user name.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("0", oauthCode);
		bundle.putString("1", resp.userId);
		bundle.putString("2", resp.token);
		bundle.putString("12", resp.nickname);
		bundle.putString("13", resp.avatar);
		bundle.putInt("5", resp.loginType);
		bundle.putString("3", resp.extraInfo);
		bundle.putString("6", resp.userName);
		intent.putExtras(bundle);
		owner.activity.setResult(0, intent);
		owner.activity.finish();
	}
}
