/*
 * Asks the server to send an SMS code to the given mobile number and returns the SendCodeResponse
 * as the task result. When silent is true no progress message is shown. The ResultCallback goes
 * straight to the AuthTask base.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.mobilelogin.SendSmsCodeRequest;
import com.netease.mpay.server.response.SendCodeResponse;
import com.netease.mpay.task.auth.AuthTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

public class SmsSendTask
        extends AuthTask {

    private String mobile;

    public SmsSendTask(Activity context, String gameId, String processId, String mobile, boolean silent, ResultCallback callback) {
        super(context, gameId, processId, callback);
        this.mobile = mobile;
        if (!silent) {
            super.showProgress(activity.getString(R.string.netease_mpay__login_mobile_send_sms_in_progress));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected SendCodeResponse sendSms(AuthTask.RunContext runContext) throws ServerException {
        // The request is identified by the device's registration id and key, not its device id.
        SendCodeResponse response = (SendCodeResponse) new RequestHelper(this.activity, this.gameId, this.tag).execute(new SendSmsCodeRequest(runContext.getDevice().registrationId, runContext.getDevice().registrationKey,
                this.mobile));
        return response;
    }

    @Override
    protected Object execute(AuthTask.RunContext runContext) throws ServerException {
        return sendSms(runContext);
    }

}
