/*
 * Fetches the logged-in user's profile and then, in the same worker-thread pass, loads the avatar
 * bitmap through FileManager. Both are reported to this class's own two-method Callback instead of
 * a ResultCallback.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.cache.FileManager;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.UserInfoRequest;
import com.netease.mpay.server.response.UserInfoResponse2;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.result.TaskResult;

/**
 * Fetches the logged-in user's nickname and avatar for the user centre, with the avatar image.
 */
public class UserProfileTask extends AccountTask2 {

    /**
     * onError gets the failure's kind and message, and onSuccess gets the profile with its bitmap,
     * which may be null.
     */
    public interface Callback {
        void onError(ResultCallback.ErrorType error, String reason);

        void onSuccess(UserInfoResponse2 response, Bitmap logo);
    }

    private Callback profileCallback;
    /**
     * Written on the worker thread in execute and read on the main thread in onComplete, which
     * ServerTask posts only after the work has ended.
     */
    private Bitmap logo;

    public UserProfileTask(Activity activity, String gameId, String userType, Callback callback) {
        // The ResultCallback passed up is null because the outcome goes to profileCallback
        // instead.
        super(activity, gameId, userType, null);
        this.profileCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object execute(Session ctx) throws ServerException {
        UserInfoResponse2 response = (UserInfoResponse2) new RequestHelper(activity, currentAccount, loginToken).execute(
                new UserInfoRequest(currentAccount, ctx.getDevice().deviceId, account.uid, account.token,
                        new UserInfoRequest.ProfileFieldSpec(false)));
        // a missing image leaves the logo null; the profile still arrives
        logo = TextUtils.isEmpty(response.avatar) ? null
                : FileManager.INSTANCE.loadBitmap(activity, currentAccount, response.avatar, 0, 0);
        return response;
    }

    @Override
    protected void onComplete(TaskResult result, ResultCallback callback) {
        // Without a callback the outcome is dropped, whether it succeeded or failed.
        if (profileCallback == null) {
            return;
        }
        if (result.success) {
            profileCallback.onSuccess((UserInfoResponse2) result.data, logo);
        } else {
            // On failure the logo is not passed; a failed profile request throws before the logo
            // is loaded.
            profileCallback.onError(result.errorType, result.message);
        }
    }
}
