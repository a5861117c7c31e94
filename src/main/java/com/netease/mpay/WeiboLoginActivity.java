/*
 * Presenter for a Weibo login screen. It reads the game id, user type and config from intent
 * extras and starts a MobileTask for the WEIBO_LOGIN action. When asked to close, it either
 * finishes with result 4 or shows a quit prompt, whose quit button also finishes with result 4.
 */
package com.netease.mpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.task.MobileTask;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;

public class WeiboLoginActivity extends BaseActivityPresenter {

    public WeiboLoginActivity(FragmentActivity activity) {
        super(activity);
    }

    private Resources resources;

    private String gameId;
    private String userType;
    /**
     * initFromIntent sets both flags to false; closeWindow reads them to choose between the prompt
     * and finishing.
     */
    private boolean needsConfirm;
    private boolean loginDone;

    private ConfirmDialog loadingDialog;

    @SuppressLint("SetJavaScriptEnabled")
    private void initFromIntent() {
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        // The dialog is created before the task starts, so showQuitConfirm can use it whenever
        // closeWindow runs.
        loadingDialog = new ConfirmDialog(activity);
        // 指定需要弹出登陆页面
        if (!intent.getBooleanExtra("2", true)) {
            getPresenter().reset();
        }

        needsConfirm = false;
        loginDone = false;

        getPresenter().startTask(new MobileTask(activity, gameId, userType, MobileTask.Action.WEIBO_LOGIN));
    }

    private void setWeiboTitle() {
        super.setTitle(resources.getString(R.string.netease_mpay__login_weibo_login_title));
    }

    @Override
    protected PresenterArgs parseArgs(Intent intent) {
        // Same extra keys that initFromIntent reads: "0" for the game id and "user_type", plus "1"
        // for the serialized config.
        return new PresenterArgs(intent.getStringExtra("0"),
                intent.getStringExtra("user_type"),
                (MpayConfig) intent.getSerializableExtra("1"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: resources must be set before setWeiboTitle reads it, and initFromIntent
        // runs after the base setup.
        super.onCreate(savedInstanceState);
        resources = activity.getResources();
        setWeiboTitle();
        initFromIntent();
    }

    private void showQuitConfirm() {
        loadingDialog.showConfirm(resources.getString(R.string.netease_mpay__login_oauth_quit_weibo_confirm), resources.getString(R.string.netease_mpay__login_oauth_do_quit),
                new WeiboQuitListener(this), resources.getString(R.string.netease_mpay__login_oauth_do_continue),
                new WeiboContinueListener(this), true);
    }

    @Override
    public void closeWindow() {
        // Example: with loginDone false and needsConfirm true, the quit prompt is shown; any other
        // combination finishes at once with result 4.
        if (!loginDone && needsConfirm) {
            showQuitConfirm();
        } else {
            activity.setResult(4);
            activity.finish();
        }
    }
}
