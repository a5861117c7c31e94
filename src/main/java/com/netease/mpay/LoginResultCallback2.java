/*
 * Handles the user-profile lookup for the user-center view. On success it stores the logo,
 * nickname and avatar URL on the view and redraws only if the view's info is already marked ready.
 * Frozen, locked and logout errors all show the error state, and any other error is ignored.
 */
package com.netease.mpay;

import android.graphics.Bitmap;

import com.netease.mpay.server.response.UserInfoResponse2;
import com.netease.mpay.task.UserProfileTask;
import com.netease.mpay.task.auth.ResultCallback;

class LoginResultCallback2 implements UserProfileTask.Callback {

    final ViewUtils outer;

    LoginResultCallback2(ViewUtils outer) {
        this.outer = outer;
    }

    @Override
    public void onError(ResultCallback.ErrorType error, String reason) {
        switch (error) {
            case ERR_MOBILE_FROZEN:
            case ERR_MOBILE_LOCKED:
                outer.showError();
                break;
            case ERR_LOGOUT:
                outer.showError();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(UserInfoResponse2 response, Bitmap logo) {
        outer.logoBitmap = logo;
        outer.displayName = response.nickname;
        outer.imageUrl = response.avatar;
        if (outer.info.ready) {
            outer.refreshView();
        }
    }
}
