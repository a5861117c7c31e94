/*
 * Sends one query to the server for a given URL and HTTP method and returns the reply as an
 * ErrorResponse to the ResultCallback passed in. Unlike the AccountTask subclasses, it needs no
 * stored account, only the user account and the device id.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.ServerQueryRequest;
import com.netease.mpay.server.response.ErrorResponse;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.task.base.TaskBase;

public class ServerQueryTask extends TaskBase {

    /**
     * Holds the url argument, which goes to ServerQueryRequest unchanged.
     */
    private String key; 
    private String httpMethod;

    public ServerQueryTask(Activity activity, String gameId,
            String userAccount, String url, String httpMethod, ResultCallback callback) {
        super(activity, gameId, userAccount, callback);
        this.key = url;
        this.httpMethod = httpMethod;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected ErrorResponse queryServer(
            RequestContext context) throws ServerException {
        return (ErrorResponse)new RequestHelper(activity, userAccount, token).execute(new ServerQueryRequest(userAccount, context.getDevice().deviceId, key, httpMethod));
    }

    @Override
    protected Object process(RequestContext context)
            throws ServerException {
        return queryServer(context);
    }

}
