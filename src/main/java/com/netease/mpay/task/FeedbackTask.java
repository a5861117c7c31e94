/*
 * Sends user feedback for the logged-in account. The constructor shows progress and starts the
 * task, and AccountTask2.run checks the stored account before submit posts the feedback with the
 * device id and the account's uid and token.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.FeedbackRequest;
import com.netease.mpay.widget.R;

public class FeedbackTask extends AccountTask2 {

    private String title;
    private String content;
    private String contact;
    private String extra;

    public FeedbackTask(Activity activity, String currentAccount,
                        String loginToken, String title, String content,
                        String contact, String extra, ResultCallback callback) {
        super(activity, currentAccount, loginToken, callback);

        this.title = title;
        this.content = content;
        this.contact = contact;
        this.extra = extra;

        super.showProgress(activity.getString(R.string.netease_mpay__feedback_progress_text));
        super.start();
    }

    @Override
    protected Object execute(Session ctx) throws ServerException {
        return submit(ctx);
    }

    /**
     * The helper's return value is discarded and the task's result is always null. Note that the
     * request takes extra before contact, the reverse of the constructor's order.
     */
    protected Void submit(Session ctx) throws ServerException{
        RequestHelper helper = new RequestHelper(activity, currentAccount, loginToken);
        helper.execute(new FeedbackRequest(currentAccount, ctx.getDevice().deviceId, account.uid, account.token, title, content, extra, contact));
        return null;
    }
}
