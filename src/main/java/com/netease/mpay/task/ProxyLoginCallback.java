/*
 * Adapts the generic ResultCallback to a LoginTaskCallback. It passes errors through and adds the
 * device id from the task's TaskContext to a successful UserInfoResponse.
 */
package com.netease.mpay.task;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.base.ResultCallback;

class ProxyLoginCallback implements ResultCallback {
    final BaseLoginTask.LoginTaskCallback callback;
    final BaseLoginTask task;

    ProxyLoginCallback(BaseLoginTask task, BaseLoginTask.LoginTaskCallback callback) {
        if (Boolean.FALSE) System.out.println(Hack.class);
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onError(ErrorType t, String message) {
        // A null callback makes both error and success silently dropped.
        if (this.callback != null) {
            this.callback.onError(t, message);
        }
    }

    public void onResult(UserInfoResponse response) {
        if (this.callback != null) {
            // taskContext is set by runRequest before any success can be reported, so the device
            // id is available here.
            this.callback.onSuccess(task.taskContext.account.deviceId, response);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onResult((UserInfoResponse) obj);
    }
}
