package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.CreateTicketRequest;
import com.netease.mpay.task.auth.ResultCallback;

/**
 * Gets a one-time ticket for the game's logged-in user (a TextResponse), by which the forum and
 * the game recognise the user.
 */
public class TicketRequest extends AccountTask2 {

    public TicketRequest(Activity activity, String gameId, String userType, ResultCallback callback) {
        super(activity, gameId, userType, callback);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object execute(Session ctx) throws ServerException {
        // Unlike the other user requests, this one sends no device id. A failure reaches the
        // callback as an error.
        return new RequestHelper(activity, currentAccount, loginToken).execute(
                new CreateTicketRequest(currentAccount, account.uid, account.token));
    }
}
