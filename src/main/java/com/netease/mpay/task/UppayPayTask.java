/*
 * Fetches a payment serial. run sends the transaction number and merchant id with the device id as
 * a PaymentSerialRequest, and the TextResponse becomes the task result. The constructor shows a
 * progress message but does not call start.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.PaymentSerialRequest;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.widget.R;

public class UppayPayTask extends BaseTask {

    private String transactionNo;
    private String merchantId;

    public UppayPayTask(Activity activity, String currentAccount,
                        String loginToken, String transactionNo,
                        String merchantId, ResultCallback callback) {
        super(activity, currentAccount, loginToken, callback);

        this.transactionNo = transactionNo;
        this.merchantId = merchantId;

        super.showProgress(activity.getString(R.string.netease_mpay__uppay_pay_in_progress));
    }

    /**
     * The cast expects the helper to return a TextResponse, which is returned unchanged as the
     * task's result.
     */
    protected TextResponse pay(Session ctx) throws ServerException{
        RequestHelper helper = new RequestHelper(activity, currentAccount, loginToken);
        TextResponse response = (TextResponse) helper.execute(new PaymentSerialRequest(
                currentAccount,
                ctx.getDevice().deviceId,
                transactionNo,
                merchantId));
        return response;
    }

    @Override
    protected Object run(Session ctx) throws ServerException{
        return pay(ctx);
    }
}
