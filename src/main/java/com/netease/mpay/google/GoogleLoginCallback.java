/*
 * Receives the outcome of a GoogleLoginTask for its GoogleLoginManager and turns it into the host
 * activity's result. Each path writes the shared static GoogleLoginManager.resolveState: 0 while a
 * recoverable auth intent is pending, and 1 once an outcome is final, which lets the manager's
 * onConnected go ahead.
 */
package com.netease.mpay.google;

import android.content.Intent;
import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.netease.mpay.AuthRecorder;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.GoogleLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class GoogleLoginCallback implements GoogleLoginTask.RecoverableAuthCallback {
    final GoogleLoginManager outer;

    GoogleLoginCallback(GoogleLoginManager outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onRecoverableAuth(UserRecoverableAuthException e) {
        GoogleLoginManager.resolveState = 0;
        // Request 9001 returns to GoogleLoginActivity.onActivityResult, which calls
        // outer.onResolved on RESULT_OK.
        outer.activity.startActivityForResult(e.getIntent(), 9001);
    }

    @Override
    public void onError(ResultCallback.ErrorType type, String reason) {
        GoogleLoginManager.resolveState = 1;
        int resultCode = 12;
        // Result 13 is used only for a recoverable error type when the manager forced the picker.
        // For example, a recoverable error with forcePicker true gives 13, and the same error with
        // it false gives 12.
        if ((type.isRecoverable() && outer.forcePicker)) {
            resultCode = 13;
        }

        Intent data = new Intent();
        data.putExtra("11", reason);
        outer.activity.setResult(resultCode, data);
        outer.activity.finish();
    }

    @Override
    public void onSuccess(String tokenType, UserInfoResponse response) {
        GoogleLoginManager.resolveState = 1;
        // Records the signed-in account locally, with nickname and avatar, before the result is
        // returned.
        new AuthRecorder(outer.activity, outer.userName, response.userId, response.loginType, outer.extraInfo).record(response.nickname, response.avatar);
        Intent data = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("0", tokenType);
        bundle.putString("6", response.userName);
        bundle.putString("1", response.userId);
        bundle.putString("2", response.token);
        bundle.putInt("5", response.loginType);
        bundle.putString("3", response.extraInfo);
        data.putExtras(bundle);
        // Result 0 marks success; the bundle carries the token type, user name, id, token, login
        // type and extra info under keys "0" to "6".
        outer.activity.setResult(0, data);
        outer.activity.finish();
    }
}
