/*
 * Finishes the Facebook login once the server-side login task reports back. An error ends the
 * activity with its message under "11". Success records the auth and returns the login token and
 * user fields as extras with result code 0.
 */
package com.netease.mpay.google;

import android.content.Intent;
import android.os.Bundle;

import com.netease.mpay.AuthRecorder;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class ProfileRequestCallback implements BaseLoginTask.LoginTaskCallback {
    final FacebookProfileCallback owner;

    ProfileRequestCallback(FacebookProfileCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ResultCallback.ErrorType error, String message) {
        Intent data = new Intent();
        int resultCode;
        // Code 13 needs both activityRef to be set and the error to be retryable; for example, a
        // retryable error with activityRef false still yields 12.
        if (owner.owner.activityRef && error.isRetryable()) {
            resultCode = 13;
        } else {
            resultCode = 12;
        }
        data.putExtra("11", message);
        owner.owner.activity.setResult(resultCode, data);
        owner.owner.activity.finish();
    }

    @Override
    public void onSuccess(String loginToken, UserInfoResponse userInfo) {
        // The auth is recorded before the result is set, so it happens even though the activity
        // closes right after.
        new AuthRecorder(owner.owner.activity, owner.owner.gameId, userInfo.userId, userInfo.loginType, owner.owner.sdkKey).record(userInfo.nickname, userInfo.avatar);

        Intent data = new Intent();
        Bundle extras = new Bundle();
        extras.putString("0", loginToken);
        extras.putString("6", userInfo.userName);
        extras.putString("1", userInfo.userId);
        extras.putString("2", userInfo.token);
        extras.putInt("5", userInfo.loginType);
        extras.putString("3", userInfo.extraInfo);
        data.putExtras(extras);
        owner.owner.activity.setResult(0, data);
        owner.owner.activity.finish();
    }
}
