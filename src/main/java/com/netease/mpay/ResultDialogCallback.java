/*
 * Result callback for a payment presenter. On success it starts the presenter's payment task with
 * the returned text; on error it shows one of three dialogs, chosen by the error type. Each dialog
 * gets listeners built around this callback, and those listeners reach the presenter through
 * owner.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

class ResultDialogCallback implements ResultCallback {

    ResultDialogCallback(AlipayPayPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Generic entry point; the data must be a TextResponse, which the overload below handles.
     */
    @Override
    public void onSuccess(Object data) {
        onSuccess(((TextResponse) (data)));
    }

    public void onSuccess(TextResponse data) {
        // The presenter's secure window is enabled before the task starts, and the task gets the
        // response text as its only argument.
        owner.enableSecureWindow();
        this.owner.new AlipayPayTask().execute(new String[] { data.text });
    }

    @Override
    public void onError(ErrorType errorType, String message) {
        // Token expiry is checked first, so it takes precedence over ERR_RETRY; this branch shows
        // a fixed expired-login string and does not show message.
        if(errorType.isTokenExpired())
        {
            ConfirmDialog confirmdialog = new ConfirmDialog(owner.activity);
            String s = owner.activity.getString(R.string.netease_mpay__login_login_failed_token_expired);
            String s1 = owner.activity.getString(R.string.netease_mpay__mpay_confirm_sure);
            DialogClickListener dialogclicklistener = new DialogClickListener(this);
            confirmdialog.showAlert(s, s1, dialogclicklistener);
            return;
        }
        // Retry errors show message with a refresh button and a return-to-game button whose label
        // comes from AccountTextUtils for this user.
        if(ErrorType.ERR_RETRY == errorType)
        {
            ConfirmDialog confirmdialog = new ConfirmDialog(owner.activity);
            String s = message;
            String s1 = owner.activity.getString(R.string.netease_mpay__pay_act_refresh);
            ExitGameClickListener exitgameclicklistener = new ExitGameClickListener(this);
            String s2 = AccountTextUtils.getGameStringDefault(owner.activity, owner.userId, R.string.netease_mpay__return_game);
            LoginDialogClickListener loginDialogClickListener = new LoginDialogClickListener(this);
            confirmdialog.showConfirm(s, s1, exitgameclicklistener, s2, loginDialogClickListener, false);
            return;
        } 
        // Any other error shows message in a single-button alert labelled for returning to the
        // game.
        ConfirmDialog confirmdialog = new ConfirmDialog(owner.activity);
        String s = message;
        String s1 = AccountTextUtils.getGameStringDefault(owner.activity, owner.userId, R.string.netease_mpay__return_game);
        DismissClickListener2 dismissclicklistener2 = new DismissClickListener2(this);
        confirmdialog.showAlert(s, s1, dismissclicklistener2);
    }

    final AlipayPayPresenter owner;
}
