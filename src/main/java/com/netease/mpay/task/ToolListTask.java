/*
 * Fetches the user centre's tool list for the logged-in account. The request carries the device id
 * from the context, the account's uid and token, and the game and login values that AccountTask2
 * keeps.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.ToolListRequest;
import com.netease.mpay.server.response.ArrayResponse;
import com.netease.mpay.task.auth.ResultCallback;

/**
 * Fetches the user centre's tools for the logged-in account: a list of ToolListRequest.Tool.
 */
public class ToolListTask extends AccountTask2 {

    public ToolListTask(Activity activity, String gameId, String userType, ResultCallback callback) {
        super(activity, gameId, userType, callback);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object execute(Session ctx) throws ServerException {
        // The response is cast to ArrayResponse and only its items are returned, so the callback's
        // onSuccess receives the bare list.
        return ((ArrayResponse) new RequestHelper(activity, currentAccount, loginToken).execute(
                new ToolListRequest(currentAccount, ctx.getDevice().deviceId, account.uid, account.token))).items;
    }
}
