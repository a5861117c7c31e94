/*
 * Sends a Weixin pay request. run posts the order number and merchant number with the device id as
 * a WeixinPayRequest and returns the WeixinPayResponse as the task result. The constructor shows a
 * progress message but does not call start.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.WeixinPayRequest;
import com.netease.mpay.server.response.WeixinPayResponse;
import com.netease.mpay.widget.R;

public class WeixinPayTask extends BaseTask {

    private String orderNo;
    private String merchantNo;

    public WeixinPayTask(Activity activity, String currentAccount,
                         String loginToken, String orderNo,
                         String merchantNo, ResultCallback callback) {
        super(activity, currentAccount, loginToken, callback);

        this.orderNo = orderNo;
        this.merchantNo = merchantNo;

        super.showProgress(activity.getString(R.string.netease_mpay__weixinpay_pay_in_progress));
    }

    /**
     * A new RequestHelper is built per call with this task's account and login token; the cast
     * expects a WeixinPayResponse.
     */
    protected WeixinPayResponse pay(Session ctx) throws ServerException{
        RequestHelper helper = new RequestHelper(activity, currentAccount, loginToken);
        WeixinPayResponse response = (WeixinPayResponse) helper.execute(new WeixinPayRequest(currentAccount,
                ctx.getDevice().deviceId,
                orderNo,
                merchantNo));
        return response;
    }

    @Override
    protected Object run(Session ctx) throws ServerException{
        return pay(ctx);
    }
}
