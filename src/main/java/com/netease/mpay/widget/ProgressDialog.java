/*
 * Builds a Dialog in the SDK's progress style from a layout the caller supplies, puts the text
 * into the TextView with the given id, and returns it without showing it. Touching outside never
 * closes it; the back key closes it only when cancelable.
 */
package com.netease.mpay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dodola.rocoo.Hack;

/**
 * A waiting dialog: the layout, with the text in its text view.
 */
public class ProgressDialog extends Dialog {

    ProgressDialog(Activity activity) {
        super(activity, R.style.NeteaseMpay_Login_ProgressDialog);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ProgressDialog create(Activity activity, int layout, int textId, String text, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setContentView(layout);
        ((TextView) dialog.findViewById(textId)).setText(text);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
