/*
 * Handles the device registration response. It parses a ShortPwdFactorResponse, which also updates
 * the session and factor globals, and then routes the outcome. On success it either reports to the
 * owner's callback directly or first fetches a common note through NoteResponseListener. Code
 * "000006" gets its own dialog handling, and every other failure goes to the callback.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.ui.activity.DeviceRegisterActivity;
import com.netease.epay.sdk.ui.fragment.ErrorMessages;
import com.netease.epay.sdk.util.DialogUtil;
import com.netease.epay.sdk.util.LogUtil;

class DeviceRegisterListener extends IOnResponseListener {
    final DeviceRegisterTask owner;

    DeviceRegisterListener(DeviceRegisterTask taskIn) {
        owner = taskIn;
    }

    @Override
    public void response(String response) {
        // Responses that arrive after the activity has gone or is finishing are dropped, so no UI
        // is touched.
        if (owner.activity != null && !owner.activity.isFinishing()) {
            // the response carries the session id, so its body is not logged
            LogUtil.d("deviceResp received");
            ShortPwdFactorResponse shortPwdFactorResponse = new ShortPwdFactorResponse(response);
            if (shortPwdFactorResponse.isSuccess()) {
                // With fetchNote set, onSuccess is delayed until the note request answers, and
                // NoteResponseListener calls it then.
                if (owner.fetchNote) {
                    BaseRequest request = new BaseRequest(true);
                    request.startRequest("get_common_note.htm", new NoteResponseListener(this, shortPwdFactorResponse));
                } else {
                    owner.callback.onSuccess(shortPwdFactorResponse);
                }
            } else if ("000006".equals(shortPwdFactorResponse.code)) {
                // For bizType 904, the result is reported through notifyResult. Otherwise the
                // loading indicator is cleared and a message-only dialog is shown on the activity.
                if (CoreSettings.bizType ==904) {
                    DialogUtil.notifyResult("", 18, shortPwdFactorResponse.code, shortPwdFactorResponse.message);
                } else {
                    ((DeviceRegisterActivity) owner.activity).dismissLoading();
                    String msg = ErrorMessages.buildMessage(shortPwdFactorResponse.code, shortPwdFactorResponse.message);
                    DialogUtil.showDialog(msg, "onlyMsg", (DeviceRegisterActivity) owner.activity);
                }
            } else {
                owner.callback.onFailure(shortPwdFactorResponse);
            }

        }
    }
}
