/*
 * Background task that asks the server for Alipay payment parameters for one order while a payment
 * progress message is shown. run delegates to pay. pay sends the inherited token, the device id
 * from the task input, the order id and the pay token through RequestHelper.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.AlipayParamsRequest;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.BaseTask.TaskInput;
import com.netease.mpay.widget.R;

public class AlipayTask extends BaseTask {

    private String orderId;
    private String payToken;

    public AlipayTask(Activity activity, String src, String scene, String orderId, String payToken, ResultCallback callback) {
        super(activity, src, scene, callback);
        this.orderId = orderId;
        this.payToken = payToken;

        super.setProgressMessage(activity.getString(R.string.netease_mpay__alipay_pay_in_progress));
    }

    protected TextResponse pay(TaskInput taskInput) throws ServerException {
        // The cast expects a TextResponse for this request; any other reply type throws
        // ClassCastException.
        return (TextResponse) new RequestHelper(activity, token, scene).execute(
                new AlipayParamsRequest(token, taskInput.getDevice().deviceId, orderId, payToken));
    }

    @Override
    protected Object run(TaskInput taskInput) throws ServerException {
        // The device id comes from taskInput, while orderId and payToken come from the
        // constructor.
        return pay(taskInput);
    }

}
