/*
 * Builds a titled AlertDialog in the SDK's dialog style with one or two buttons, and sends each
 * button's click to the matching callback method. The dialog is created in the constructor and is
 * only displayed by show(). show() reads the width and height that setSize stored, so setSize must
 * come before show() to take effect. AlertDialog closes itself after a button click, so the
 * callbacks need not dismiss it.
 */
package com.netease.mpay.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.dodola.rocoo.Hack;

/**
 * A titled message with one button, or two, each reported to the callback.
 */
public class MessageDialog {
    public interface SingleButtonCallback {
        void onDialogConfirm();
    }

    // onDialogShow: the first button; onDialogClose: the other
    public interface TwoButtonCallback {
        void onDialogShow();

        void onDialogClose();
    }

    /**
     * Made once for each instance, so every later show() displays the same dialog again.
     */
    final AlertDialog dialog;
    int width;
    int height;

    public MessageDialog(Activity activity, String title, String message, String button, final SingleButtonCallback callback, boolean cancelable) {
        dialog = builder(activity, title, message, cancelable).setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                callback.onDialogConfirm();
            }
        }).create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * When cancelable, the back key closes the dialog without calling either callback method.
     */
    public MessageDialog(Activity activity, String title, String message, String button, String extraButton, final TwoButtonCallback callback, boolean cancelable) {
        dialog = builder(activity, title, message, cancelable).setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                callback.onDialogShow();
            }
        }).setNegativeButton(extraButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                callback.onDialogClose();
            }
        }).create();
    }

    /**
     * Shared by both constructors, so title, message, style and cancelability are set the same way
     * for one and two buttons.
     */
    static AlertDialog.Builder builder(Activity activity, String title, String message, boolean cancelable) {
        return new AlertDialog.Builder(activity, R.style.NeteaseMpay_AlertDialog).setTitle(title).setMessage(message).setCancelable(cancelable);
    }

    // in pixels; 0 fits the content
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void show() {
        dialog.show();
        // The size is applied after show() so that the dialog's own layout, set up as it is shown,
        // does not replace it; setSize(600, 0), for example, gives a window 600 px wide whose
        // height wraps the content.
        dialog.getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
