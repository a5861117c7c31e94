/*
 * Creates a deposit order on the server for a product and payload. The progress message is shown
 * as soon as the task is constructed. execute delegates to createOrder, and the TextResponse it
 * returns becomes the task's result. The ResultCallback is handed straight to the AuthTask base.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.DepositOrderRequest;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.auth.AuthTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

public class CreateOrderTask
        extends AuthTask {

    private String productId;
    private String payload;

    public CreateOrderTask(Activity context, String gameId, String processId, String productId, String payload, ResultCallback callback) {
        super(context, gameId, processId, callback);
        this.productId = productId;
        this.payload = payload;
        super.showProgress(activity.getString(R.string.netease_mpay__prepay_create_order_in_progress));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected TextResponse createOrder(AuthTask.RunContext runContext) throws ServerException {
        // A new RequestHelper bound to this task's tag sends the request with the device id from
        // the run context. Server failures propagate as ServerException instead of returning null.
        TextResponse response = (TextResponse) new RequestHelper(this.activity, this.gameId, this.tag)
                .execute(new DepositOrderRequest(this.gameId, runContext.getDevice().deviceId, this.productId, this.payload));
        return response;
    }

    @Override
    protected Object execute(AuthTask.RunContext runContext) throws ServerException {
        return this.createOrder(runContext);
    }

}
