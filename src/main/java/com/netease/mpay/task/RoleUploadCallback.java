/*
 * Forwards RoleUploadTask results to that task's callback together with its message. The message
 * is read when the result is delivered, so it carries whatever upload set last. Results are
 * dropped when the callback is null.
 */
package com.netease.mpay.task;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.MapResponse;
import com.netease.mpay.task.auth.ResultCallback;

class RoleUploadCallback implements ResultCallback<MapResponse> {
    final RoleUploadTask owner;

    RoleUploadCallback(RoleUploadTask owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String s) {
        if (this.owner.callback != null) {
            this.owner.callback.onError(errorType, s, this.owner.message);
        }
    }

    public void onSuccess(MapResponse mapResponse) {
        if (this.owner.callback != null) {
            this.owner.callback.onSuccess(mapResponse, this.owner.message);
        }
    }
}
