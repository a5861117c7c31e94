/*
 * Validates a role info map, records the role locally and with BiTracker, and then uploads it
 * unless uploads are disabled or the role cache already marks it as uploaded for this account uid.
 * The message field starts as a warning string and upload replaces it to describe the outcome.
 * onResult routes the result through RoleUploadCallback, which passes on both the response and
 * that message.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.RoleHelper;
import com.netease.mpay.bi.BiTracker;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.UploadDataRequest;
import com.netease.mpay.server.response.MapResponse;
import com.netease.mpay.task.auth.AuthTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.result.TaskResult;
import com.netease.mpay.widget.R;

import java.util.HashMap;
import java.util.Map;

public class RoleUploadTask extends AuthTask {

    /**
     * A copy of the caller's map, or null when the caller passed null; later changes to the
     * caller's map do not reach the upload.
     */
    private HashMap roleInfo;

    RoleUploadTask.Callback callback;

    private UserInfo account;
    /**
     * Package-private so RoleUploadCallback can read it when the result is delivered.
     */
    String message;

    public RoleUploadTask(Activity context, String gameId, String processId, UserInfo account, Map roleInfo, Callback callback) {
        super(context, gameId, processId, null);
        this.roleInfo = roleInfo != null ? new HashMap(roleInfo) : null;
        this.callback = callback;
        this.account = account;
        message = activity.getString(R.string.netease_mpay__warnning);
        super.enableBackground();
        super.disableCancel();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected MapResponse upload(RunContext runContext) throws ServerException {
        MapResponse response;
        // A null map fails with the role-info-empty message. A map with no non-empty role_id fails
        // with the role-id-empty message.
        if (this.roleInfo == null) {
            throw new ServerException(this.activity.getString(R.string.netease_mpay__role_info_empty));
        } else if (TextUtils.isEmpty((CharSequence) this.roleInfo.get("role_id"))) {
            throw new ServerException(this.activity.getString(R.string.netease_mpay__role_id_empty));
        } else {
            // The role is recorded before the config check, so it is recorded even when uploads
            // are disabled.
            RoleHelper.record((String) this.roleInfo.get("role_id"), (String) this.roleInfo.get("host_id"));
            BiTracker.getInstance().recordRole(this.gameId, (String) this.roleInfo.get("role_id"), (String) this.roleInfo.get("host_id"));
            if (!runContext.store.configs().getLoginConfig().roleUploadEnabled) {
                // With uploads disabled, the result is null and the message stays as the warning
                // string.
                response = null;
            } else if (runContext.store.getRoleCache().isUploaded(this.account.uid, this.roleInfo)) {
                message = this.activity.getString(R.string.netease_mpay__role_upload) + this.account.nickname;
                // A role already in the cache for this uid sends no request. It succeeds with the
                // role map itself, and the message uses the role_upload string followed by the
                // nickname.
                response = new MapResponse(this.roleInfo);
            } else {
                try {
                    response = (MapResponse) new RequestHelper(this.activity, this.gameId, this.tag).execute(new UploadDataRequest(this.account.uid, runContext.getDevice().deviceId, runContext.getDevice().registrationKey, this.account.token, this.roleInfo));
                    // The role is marked as uploaded only after the request succeeds, so a failed
                    // upload is retried on the next run.
                    runContext.store.getRoleCache().markUploaded(this.account.uid, this.roleInfo);
                    message = this.activity.getString(R.string.netease_mpay__role_uploaded) + this.account.nickname;
                } catch (ServerException e) {
                    // The exception is rebuilt from its error message alone.
                    throw new ServerException(e.getErrorMessage());
                }
            }
            return response;
        }
    }

    @Override
    protected void onResult(TaskResult result, ResultCallback resultCallback) {
        super.onResult(result, new RoleUploadCallback(this));
    }

    @Override
    protected Object execute(RunContext runContext) throws ServerException {
        return upload(runContext);
    }

    public interface Callback {
        void onSuccess(MapResponse mapResponse, String message);

        void onError(ResultCallback.ErrorType errorType, String s2, String message);
    }
}
