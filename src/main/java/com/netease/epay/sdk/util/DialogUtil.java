package com.netease.epay.sdk.util;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.fragment.ErrorMessages;

public class DialogUtil {
    /** The server's answer when the session has run out. */
    static final String SESSION_INVALID = "000002";

    /** Shows the dialog in place of any other one under the same tag. */
    public static void show(DialogFragment dialog, String tag, FragmentActivity activity) {
        // A gone or finishing activity shows nothing, and the caller isn't told.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment old = fm.findFragmentByTag(tag);
        // The old dialog is removed in its own commit before the add, so two dialogs never share a
        // tag.
        if (old != null) {
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        // A commit after the state is saved doesn't throw, but the dialog may not come back when
        // the state is restored.
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    public static void showError(FragmentActivity activity, String code, String msg) {
        // Every error goes under the one tag "errorMsg", so a new error replaces the one showing.
        show(ErrorMessages.newInstance(ErrorMessages.buildMessage(code, msg), ""), "errorMsg", activity);
    }

    public static void showDialog(String msg, String tag, BaseActivity activity) {
        show(ErrorMessages.newInstance(msg, ""), tag, activity);
    }

    public static void handleFailure(BaseActivity activity, String code, String msg) {
        activity.dismissLoading();
        // The loading indicator is dismissed either way. A run-out session goes to registration
        // instead of a message.
        if (SESSION_INVALID.equals(code)) {
            SessionUtil.handleInvalidSession(activity);
        } else {
            showDialog(ErrorMessages.buildMessage(code, msg), "onlyMsg", activity);
        }
    }

    /** Ends the business: the caller gets the code, and the wallet screens below close too. */
    public static void exitWithCode(Activity activity, String code, String msg) {
        // The caller is told before the activity finishes.
        EpaySdk.notifyCaller(code, msg);
        activity.setResult(DepositWithdrawActivity.RESULT_FINISH);
        activity.finish();
    }

    /** A result the caller gets while the screen stays. */
    public static void notifyResult(String action, int type, String code, String msg) {
        EpaySdk.notifyCaller(code, msg);
    }

    /** An open dialog takes the back key itself, so here only the business is left to quit. */
    public static void back(Activity activity) {
        // The caller gets -100 when the user quits.
        exitWithCode(activity, "-100", "用户手动退出该业务");
    }
}
