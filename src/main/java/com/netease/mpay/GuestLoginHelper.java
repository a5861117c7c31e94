/*
 * Starts a guest login, with an optional confirmation step first. startGuestLogin picks the
 * message resource by SD card availability, fills in the game name and passes it to
 * showGuestLoginConfirm. That method either starts the AccountVerifyTask at once or shows a
 * ConfirmDialog: its guest button starts the same task and its other-login button does nothing.
 * The task and dialog are built once in the constructor, so each helper holds one task and one
 * dialog.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.res.Resources;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.task.AccountVerifyTask;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

public class GuestLoginHelper {

    private Activity activity;
    private Resources resources;
    private String userName;
    private String gameId;

    private ConfirmDialog dialog;
    AccountVerifyTask guestLoginTask;
    private boolean shouldConfirm;

    public GuestLoginHelper(Activity activity, String account, String gameId, BaseLoginTask.LoginTaskCallback callback) {
        // Without the flag, the confirmation dialog is shown.
        this(activity, account, gameId, true, callback);
    }

    public GuestLoginHelper(Activity activity, String account, String gameId, boolean shouldConfirm,
                            BaseLoginTask.LoginTaskCallback callback) {
        this.activity = activity;
        this.userName = account;
        this.gameId = gameId;
        this.shouldConfirm = shouldConfirm;
        this.resources = this.activity.getResources();
        this.dialog = new ConfirmDialog(activity);
        // A single task is created here, and both the direct path and the confirm button start
        // this same instance.
        guestLoginTask = new AccountVerifyTask(activity, userName, this.gameId, callback);
    }

    private void showGuestLoginConfirm(String message, boolean confirm) {

        if (!confirm) guestLoginTask.start();
        else {
                    // The confirm button is labelled with the guest channel label (code 2) and
                    // starts the login; the second button, labelled other login, has an empty
                    // handler.
                    dialog.showConfirm(message,
                    AccountTextUtils.getLoginChannelLabel(activity, (new LocalAccountStore(activity, userName)).configs().getLoginConfig(),
                            2),
                    new GuestLoginConfirmListener(this),
                    resources.getString(R.string.netease_mpay__login_other_login),
                    new NoOpDialogClickListener(this), true);
        }
    }

    public void startGuestLogin() {

        // When no SD card is available, the message resource for that case is used; either message
        // is filled with the game name.
        showGuestLoginConfirm(AccountTextUtils.getGameStringDefault(activity, userName,
                !LocalAccountStore.isSdCardAvailable() ? R.string.netease_mpay__login_guest_login_no_sdcard_confirm : R.string.netease_mpay__login_guest_login_confirm),
                shouldConfirm);

    }
}
