/*
 * Logs in with a third-party identity. sendRequest checks the external id, name and token, then
 * posts them with the device's id and key. It then stores the returned user as a ThirdPartyAccount
 * under this task's login token.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.mpay.model.ThirdPartyAccount;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.ExternalLoginRequest;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.widget.R;

public class ExternalLoginTask extends BaseLoginTask {

    private String externalId;
    private String externalName;
    private String externalToken;

    public ExternalLoginTask(Activity activity, String currentAccount,
                             String loginToken, String externalId,
                             String externalName, String externalToken,
                             LoginTaskCallback callback) {
        super(activity, currentAccount, loginToken, false, false, callback);
        this.externalId = externalId;
        this.externalName = externalName;
        this.externalToken = externalToken;
    }

    @Override
    protected UserInfoResponse sendRequest(TaskContext ctx) throws ServerException {

        // All three external values must be non-empty; a null or empty one fails with a localized
        // message before any request is made.
        if (TextUtils.isEmpty(externalId) ||
            TextUtils.isEmpty(externalName) ||
            TextUtils.isEmpty(externalToken)
        ) {
            throw new ServerException(activity.getString(R.string.netease_mpay__login_login_failed_external_unique_id));
        }

        UserInfoResponse response = (UserInfoResponse) ctx.server
                .execute(new ExternalLoginRequest(currentAccount, ctx.account.deviceId, ctx.account.deviceKey,
                                                 externalId, externalName, externalToken));

        // Reached only if execute returned without throwing. The record pairs the server's user
        // id, name and token with the external id, token and name.
        ctx.db.accounts().save(new ThirdPartyAccount(response.userId, response.userName, response.token,
                                           externalId, externalToken, externalName,
                                           true, true), this.loginToken, true);
        return response;
    }

}
