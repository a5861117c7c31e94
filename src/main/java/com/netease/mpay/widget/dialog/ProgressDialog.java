/*
 * Wraps the widget package's progress dialog in a DialogFragment, so the fragment manager
 * recreates it when the activity restarts. newInstance stores the layout, text id and text as
 * arguments, and onCreateDialog rebuilds the dialog from them. The cancel listener is a plain
 * field, so an instance recreated through the empty constructor has none. Showing and dismissing
 * go through transactions committed allowing state loss.
 */
package com.netease.mpay.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.dodola.rocoo.Hack;

/**
 * The waiting dialog as a fragment, for pages that show it across their activity's state saves.
 */
public class ProgressDialog extends DialogFragment {
    DialogInterface.OnCancelListener cancelListener;

    public ProgressDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ProgressDialog newInstance(int layout, int textId, String text, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putInt("layout", layout);
        args.putInt("text_id", textId);
        args.putString("text", text);
        dialog.setArguments(args);
        dialog.cancelListener = cancelListener;
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Whether the dialog is cancelable comes from the fragment's own flag, set in newInstance.
        return com.netease.mpay.widget.ProgressDialog.create(getActivity(), args.getInt("layout"),
                args.getInt("text_id"), args.getString("text"), isCancelable());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The fragment's own cancel handling runs first; the listener, when there is one, hears
        // about the cancel after it.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    public void showAllowStateLoss(FragmentManager manager, String tag) {
        // Committing allowing state loss lets this run after onSaveInstanceState without an
        // exception. The cost is that the transaction is lost if the activity is then restored.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void dismissAllowingStateLoss() {
        // A null manager means the fragment is not attached, so there is nothing to remove.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
