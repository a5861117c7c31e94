package com.netease.mpay.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.dodola.rocoo.Hack;

/**
 * The pages' messages and questions. One instance shows one dialog at a time: a new one
 * replaces the one still open.
 */
public class ConfirmDialog {
    final Activity activity;
    AlertDialog dialog;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // a short message that goes away by itself; an empty one (a result without a message) shows nothing
    public void showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    // a message with one button that only closes it
    public void showError(String message, String button) {
        showAlert(message, button, null);
    }

    // a message with one button; the dialog stays until it is pressed
    public void showAlert(String message, String button, DialogInterface.OnClickListener listener) {
        // AlertDialog closes itself when its button is pressed, so a null listener just closes it.
        show(builder(message, false).setPositiveButton(button, listener));
    }

    public void showConfirm(String message, String ok, DialogInterface.OnClickListener okListener,
            String cancel, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // A cancelable dialog closes on the back key; touching outside never closes it (see show).
        show(builder(message, cancelable).setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener));
    }

    // a list: the listener gets the index of the item picked
    public void showOptions(String[] items, DialogInterface.OnClickListener listener) {
        // Builder's default lets the back key close the list without a pick.
        show(new AlertDialog.Builder(activity, R.style.NeteaseMpay_AlertDialog).setItems(items, listener));
    }

    AlertDialog.Builder builder(String message, boolean cancelable) {
        return new AlertDialog.Builder(activity, R.style.NeteaseMpay_AlertDialog).setMessage(message).setCancelable(cancelable);
    }

    void show(AlertDialog.Builder builder) {
        // This replaces a dialog that is still open, so a dialog is only opened once the previous
        // one has been dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = builder.create();
        // Touching outside never closes any of these dialogs, whatever cancelable says.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
