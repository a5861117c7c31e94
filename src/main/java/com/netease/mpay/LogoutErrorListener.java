/*
 * Result callback that shows the view's error state only for ERR_LOGOUT. On success it casts the
 * result to ArrayList before calling onListLoaded, which fails for a result of any other type.
 */
package com.netease.mpay;

import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

class LogoutErrorListener implements ResultCallback {

    final ViewUtils outer;

    LogoutErrorListener(ViewUtils outer) {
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
