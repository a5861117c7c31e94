package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.MobileTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;

/**
 * The registration page a guest binds the current guest account with (action "bind_regist",
 * started by the bind login page for request code 1).
 */
public class BindAccountActivity extends BaseActivityPresenter {

    /**
     * Rows come from the intent extras that parseArgs reads: "0" game id, "user_type", "1"
     * MpayConfig.
     */
    public BindAccountActivity(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected PresenterArgs parseArgs(Intent intent) {
        return new PresenterArgs(intent.getStringExtra("0"), intent.getStringExtra("user_type"),
                (MpayConfig) intent.getSerializableExtra("1"));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        super.setTitle(activity.getString(R.string.netease_mpay__login_bind_title));
        // The title is set before the task starts, so the page is labelled while the guest bind
        // loads.
        getPresenter().startTask(new MobileTask(activity, args.gameId, args.userType, MobileTask.Action.GUEST_BIND_URS));
    }

    // A guest login that no longer holds ends with 3, which the bind page answers with a new login.
    @Override
    protected void handleError(ResultCallback.ErrorType type) {
        // Only fatal errors end the page; the base class handles every other kind.
        if (type.isFatal()) {
            activity.setResult(3);
            activity.finish();
        } else {
            super.handleError(type);
        }
    }
}
