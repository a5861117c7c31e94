/*
 * Shows the view's error state for ERR_LOGOUT and ignores every other error. A success result is
 * cast to ArrayList and handed to onListLoaded, so a result of any other type fails the cast.
 */
package com.netease.mpay;

import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

class LogoutErrorCallback implements ResultCallback {

    final ViewUtils outer;

    LogoutErrorCallback(ViewUtils outer) {
        this.outer = outer;
    }

    public void onListLoaded(ArrayList result) {

    }

    @Override
    public void onError(ResultCallback.ErrorType error, String reason) {
        if (ResultCallback.ErrorType.ERR_LOGOUT == error) {
            outer.showError();
        }
    }

    @Override
    public void onSuccess(Object result) {
        onListLoaded((ArrayList) result);
    }
}
