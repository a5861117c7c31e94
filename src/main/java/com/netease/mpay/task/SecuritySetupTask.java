/*
 * Runs the email check in its checkPassword mode and then acts on the outcome through
 * SecurityCheckListener. If the account already has a password, the caller's SuccessCallback runs.
 * Otherwise the login activity is opened on its set_security screen with the account's state in
 * the extras; it is started for a result when a request code is given. On failure a confirm dialog
 * offers retry, which starts a fresh task with the same arguments, or abort.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AccountTextUtils;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.MpayLoginActivity;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

public class SecuritySetupTask extends EmailCheckTask {

    /**
     * API sets from_api to true in the launch extras; DEFAULT sets it to false.
     */
    public static enum SecurityEntry {
        DEFAULT,
        API;

        SecurityEntry() {
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static interface SuccessCallback {
        void onComplete();
    }

    /**
     * requestCode may be null; in that case the security screen is started without waiting for a
     * result.
     */
    public SecuritySetupTask(Activity activity, MpayConfig config, String gameId, String userAccount, SuccessCallback successCallback, SecurityEntry mode, Integer requestCode) {
        super(activity, gameId, userAccount, true, new SecurityCheckListener(activity, config, gameId, userAccount, successCallback, mode, requestCode));
        super.setProgressMessage(this.activity.getString(R.string.netease_mpay__login_check_security_in_progress));
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static class SecurityCheckListener implements AccountTask.TaskListener {

        Activity activity;
        String gameId;
        String userType;
        MpayConfig config;
        SuccessCallback successCallback;
        SecurityEntry mode;
        Integer requestCode;

        public SecurityCheckListener(Activity activity, MpayConfig config, String gameId, String userType, SuccessCallback successCallback, SecurityEntry mode, Integer requestCode) {
            this.activity = activity;
            this.gameId = gameId;
            this.config = config;
            this.userType = userType;
            this.successCallback = successCallback;
            this.mode = mode;
            this.requestCode = requestCode;
            // Created up front so that onFailure can show it without building a dialog.
            this.dialog = new ConfirmDialog(activity);
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFailure(ResultCallback.ErrorType type, String msg,
                AccountSummary accountSummary) {
            dialog.showConfirm(AccountTextUtils.getGameStringDefault(activity, gameId, R.string.netease_mpay__login_mobile_get_security_state_failed),
                    activity.getString(R.string.netease_mpay__login_login_failed_login_act_refresh),
                    new RetryClickListener(this),
                    activity.getString(R.string.netease_mpay__login_points_failed_get_session_act_abort),
                    new AbortClickListener(this), false);
        }

        ConfirmDialog dialog;

        public void handleCheckResult(EmailCheckResult result, AccountSummary accountSummary) {
            // A set password means no setup is needed; successCallback must be non-null for this
            // path.
            if (result.isPasswordSet()) {
                successCallback.onComplete();
            } else {
                Bundle args = new Bundle();
                args.putString("actions", "prepay_set_security");
                // email_status is always sent as 0 here, whatever the check returned.
                args.putInt("email_status", 0);
                args.putString("urs_ssn", result.ssn);
                args.putString("game_id", gameId);
                args.putString("user_type", userType);
                args.putSerializable("mpay_config", config);;
                // This always gives -1, because this branch runs only when passwordSet is false.
                args.putInt("pwd_status", result.passwordSet ? 0 : -1);
                args.putString("email", result.email);
                args.putBoolean("from_api", SecurityEntry.API == mode);
                Intent intent = MpayLoginActivity.getLaunchIntent(activity, "set_security", args);
                if (requestCode != null) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            }
        }

        @Override
        public void onSuccess(Object result, AccountSummary accountSummary) {
            // The cast holds because the task was built with checkPassword true, so it returns an
            // EmailCheckResult.
            handleCheckResult((EmailCheckResult)result, accountSummary);
        }

    }

}
