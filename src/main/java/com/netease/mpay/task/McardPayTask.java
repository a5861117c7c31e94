/*
 * Pays with a card. execute can first get a deposit token via DepositOrderRequest, then sends
 * McardPayRequest with card id, token, pin, session and order. Outcomes go to a PayListener rather
 * than a ResultCallback: onComplete swaps in a McardPayCallback that reads this task's token and
 * listener.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.result.TaskResult;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.DepositOrderRequest;
import com.netease.mpay.server.request.McardPayRequest;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.widget.R;

public class McardPayTask extends BaseTask {

    private String mcardId;
    private boolean fetchToken;
    /**
     * Package-visible so McardPayCallback can report it; replaced by the server's text when
     * fetchToken is set.
     */
    String token;
    private String pin;
    private String sessionId;
    private String orderNo;
    /**
     * May be null, in which case McardPayCallback reports nothing.
     */
    PayListener listener;

    public static interface PayListener {
        void onSuccess(String token);

        void onError(String token, ResultCallback.ErrorType type, String message);
    }

    public McardPayTask(Activity activity, String currentAccount, String loginToken,
                        String mcardId, boolean fetchToken, String token, String pin,
                        String sessionId, String orderNo, PayListener listener) {
        // No ResultCallback is passed up, because onComplete supplies its own.
        super(activity, currentAccount, loginToken, null);

        this.mcardId = mcardId;
        this.fetchToken = fetchToken;
        this.token = token;
        this.pin = pin;
        this.sessionId = sessionId;
        this.orderNo = orderNo;
        this.listener = listener;

        super.showProgress(activity.getString(R.string.netease_mpay__mcard_pay_in_progress));
    }

    protected Void execute(Session ctx) throws ServerException {
        RequestHelper requestHelper = new RequestHelper(activity,
                currentAccount, loginToken);
        // When fetchToken is false, the token given to the constructor is sent unchanged.
        if (fetchToken) {
            TextResponse response = (TextResponse) requestHelper.execute(
                    new DepositOrderRequest(currentAccount,
                            ctx.getDevice().deviceId, mcardId, pin));

            token = response.text;
        }
        requestHelper.execute(new McardPayRequest(currentAccount,
                ctx.getDevice().deviceId, mcardId, token, pin, sessionId, orderNo));

        return null;
    }

    @Override
    protected void onComplete(TaskResult result, ResultCallback callback) {
        // Whatever callback the base class passes in is ignored in favour of one bound to this
        // task.
        super.onComplete(result, new McardPayCallback(this));
    }

    @Override
    protected Object run(Session ctx) throws ServerException {
        return execute(ctx);
    }
}
