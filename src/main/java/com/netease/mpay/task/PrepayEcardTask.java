/*
 * Submits an e-card deposit. run sends the order id, card type and card number with the device id
 * as an EcardDepositRequest and returns the StatusResponse as the result. The constructor only
 * shows a progress message and does not call start itself.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.EcardDepositRequest;
import com.netease.mpay.server.response.StatusResponse;
import com.netease.mpay.widget.R;

public class PrepayEcardTask extends BaseTask {

    private String orderId;
    private String cardType;
    private String cardNo;

    public PrepayEcardTask(Activity activity, String currentAccount,
                           String loginToken, String orderId, String cardType,
                           String cardNo, ResultCallback callback) {
        super(activity, currentAccount, loginToken, callback);

        this.orderId = orderId;
        this.cardType = cardType;
        this.cardNo = cardNo;

        super.showProgress(activity.getString(R.string.netease_mpay__prepay_ecard_in_progress));
    }

    /**
     * The device id comes from ctx.getDevice(), and the cast expects the helper to return a
     * StatusResponse.
     */
    protected StatusResponse prepay(Session ctx) throws ServerException{
        RequestHelper helper = new RequestHelper(activity, currentAccount, loginToken);
        StatusResponse response = (StatusResponse) helper.execute(new EcardDepositRequest(currentAccount,
                ctx.getDevice().deviceId,
                orderId,
                cardType,
                cardNo));
        return response;
    }

    @Override
    protected Object run(Session ctx) throws ServerException{
        return prepay(ctx);
    }
}
