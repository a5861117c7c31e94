/*
 * Logs role-upload results between star rulers. A success has its map converted to JSON, and an
 * error logs its message. Both pass the product name and the stored debug-log flag to Logger.
 */
package com.netease.mpay;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.server.response.MapResponse;
import com.netease.mpay.task.RoleUploadTask;
import com.netease.mpay.task.auth.ResultCallback;

class ServerLogCallback implements RoleUploadTask.Callback {
    final MpayApi api;
    ServerLogCallback(MpayApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(final MapResponse resp, final String productName) {
        // A null success response logs nothing at all.
        if(resp != null){
            logJson(productName, api.mapToJson(resp.map));
        }
    }

    @Override
    public void onError(final ResultCallback.ErrorType errorType, final String errorMessage, final String productName) {
        logJson(productName, errorMessage);
    }

    private void logJson(String productName, String resultJson) {
        Logger.log("*****************");
        // The debug-log flag is read from the local login config on every call.
        Logger.logServerResult(productName, resultJson, api.activity, new LocalAccountStore(api.activity, api.gameId)
                .configs()
                .getLoginConfig().debugLogEnabled);
        Logger.log("*****************");
    }
}
