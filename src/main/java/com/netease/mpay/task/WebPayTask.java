/*
 * Reports an external payment back to the given server URL with the pay token and pay type. The
 * task runs in background mode, cannot be cancelled, has no callback and always returns null.
 * "webPay" is used both as the process id and as the request tag.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.QrCodeExternalPayCallbackRequest;
import com.netease.mpay.task.auth.AuthTask;

public class WebPayTask extends AuthTask {
    private String serverUrl;
    private String payToken;
    private int payType;

    public WebPayTask(Activity context, String gameId, String serverUrl, String payToken, int payType) {
        super(context, gameId, "webPay", null);
        this.serverUrl = serverUrl;
        this.payToken = payToken;
        this.payType = payType;
        super.enableBackground();
        super.disableCancel();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Void pay(RunContext runContext) throws ServerException {
        // The tag is the fixed "webPay" string rather than this.tag.
        new RequestHelper(this.activity, this.gameId, "webPay").execute(new QrCodeExternalPayCallbackRequest(this.serverUrl, this.payToken, this.payType));
        return null;
    }

    @Override
    protected Object execute(RunContext runContext) throws ServerException {
        return pay(runContext);
    }
}
