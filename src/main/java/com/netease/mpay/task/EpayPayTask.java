/*
 * Sends a payment request for a product and payload and returns the server's EpayPayResponse as
 * the task result. The progress message is shown from the constructor. execute delegates to
 * payEpay, and the ResultCallback goes straight to the AuthTask base.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.EpayPayRequest;
import com.netease.mpay.server.response.EpayPayResponse;
import com.netease.mpay.task.auth.AuthTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

public class EpayPayTask
        extends AuthTask {
    private String productId;
    private String payload;

    public EpayPayTask(Activity context, String gameId, String processId, String productId, String payload, ResultCallback callback) {
        super(context, gameId, processId, callback);
        this.productId = productId;
        this.payload = payload;
        super.showProgress(context.getString(R.string.netease_mpay__epay_pay_in_progress));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected EpayPayResponse payEpay(RunContext runContext) throws ServerException {
        // The device id comes from the run context and a new RequestHelper tagged with this task.
        // A ServerException from the request ends the task without a response.
        EpayPayResponse response = (EpayPayResponse) new RequestHelper(this.activity, this.gameId, this.tag)
                .execute(new EpayPayRequest(this.gameId, runContext.getDevice().deviceId, this.productId, this.payload));
        return response;
    }

    @Override
    protected Object execute(RunContext runContext) throws ServerException {
        return payEpay(runContext);
    }
}
