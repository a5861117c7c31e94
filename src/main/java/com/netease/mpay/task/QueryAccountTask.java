/*
 * Fetches the list of accounts related to a stored mobile account, sending the device id and the
 * account's uid. It returns the raw ArrayResponse to the listener. It runs with no progress
 * display, because the constructor hides it.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.RelatedAccountsRequest;
import com.netease.mpay.server.response.ArrayResponse;

public class QueryAccountTask extends AccountTask {

    public QueryAccountTask(Activity activity, String gameId, String userType, String accountId, TaskListener listener) {
        super(activity, gameId, userType, accountId, listener);
        super.hideProgress();
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cast expects RequestHelper to return an ArrayResponse for this request.
     */
    protected ArrayResponse fetchAccountInfo(RequestContext context) throws ServerException {
        return (ArrayResponse)new RequestHelper(activity, userAccount, token).execute(new RelatedAccountsRequest(context.getDevice().deviceId, account.uid));
    }

    @Override
    protected Object runRequest(RequestContext context) throws ServerException {
        return fetchAccountInfo(context);
    }

}
