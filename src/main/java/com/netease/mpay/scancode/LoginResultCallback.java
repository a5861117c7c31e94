/*
 * Receives the outcome of the verification task that the page's verifyAccount starts. Errors go to
 * the page's handleAction; success records the authorization and closes the page with result code
 * 1.
 */
package com.netease.mpay.scancode;

import android.content.Intent;
import android.os.Bundle;

import com.netease.mpay.AuthRecorder;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.task.MobileLoginTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

class LoginResultCallback implements MobileLoginTask.Callback {
    final ScanCodeLogin2 page;

    LoginResultCallback(ScanCodeLogin2 page) {
        this.page = page;
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String errorMsg) {
        page.handleAction(errorType, errorMsg);
    }

    @Override
    public void onSuccess(String thirdType, UserInfo result) {
        String msg = String.format(page.resources.getString(R.string.netease_mpay__login_scancode_login_success_welcome_back), page.gameInfo.gameName, page.gameInfo.platformName);
        new AuthRecorder(page.activity, page.gameId, result.uid, result.type, page.userType).record(
                result.simpleToken,
                result.simpleTokenId,
                msg);
        // Credentials go back to the caller only when this login follows a user-not-found prompt
        // for the same uid; handleAction sets lastSelectedUser at that prompt and the cancel
        // button clears it.
        if (page.lastSelectedUser != null && page.lastSelectedUser.uid.equals(page.selectedUser.uid)) {
            Intent intent = new Intent();
            Bundle bd = new Bundle();
            // Extras "0", "1" and "2" carry the stored device id, the uid and the token.
            bd.putString("0", page.loginSession.deviceId);
            bd.putString("1", page.selectedUser.uid);
            bd.putString("2", page.selectedUser.token);
            intent.putExtras(bd);
            page.activity.setResult(1, intent);
        } else {
            page.activity.setResult(1);
        }
        page.activity.finish();
    }
}
