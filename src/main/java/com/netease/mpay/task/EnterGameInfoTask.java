/*
 * Fetches game-entry details for a server id. Constructing the task shows a progress message and
 * starts it at once. run then sends an EnterGameInfoRequest, and its DetailResponse is the result.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.EnterGameInfoRequest;
import com.netease.mpay.server.response.DetailResponse;
import com.netease.mpay.widget.R;

public class EnterGameInfoTask extends BaseTask {

    private String serverId;

    /**
     * Both fields are assigned before super.start() is called, since run reads them.
     */
    public EnterGameInfoTask(Activity activity, String currentAccount, String loginToken, String serverId, ResultCallback callback) {
        super(activity, currentAccount, loginToken, callback);
        this.loginToken = loginToken;
        this.serverId = serverId;

        super.showProgress(activity.getString(R.string.netease_mpay__login_fetch_enter_game_info_in_progress));
        super.start();
    }


    /**
     * Unlike AccountTask2, a missing stored account is not an error here: uid and token are sent
     * as null and the request still goes out.
     */
    protected DetailResponse fetchGameInfo(Session ctx) throws ServerException {
        UserInfo queried = ctx.store.accounts().getCurrent(loginToken);
        RequestHelper helper = new RequestHelper(activity, currentAccount, loginToken);
        DetailResponse response = (DetailResponse) helper.execute(
                new EnterGameInfoRequest(currentAccount,
                        serverId,
                        queried != null ? queried.uid : null,
                        queried != null ? queried.token : null));

        return response;
    }

    @Override
    protected Object run(Session ctx) throws ServerException {
        return fetchGameInfo(ctx);
    }
}
