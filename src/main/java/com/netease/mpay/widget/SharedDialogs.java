package com.netease.mpay.widget;

import android.app.Dialog;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

/**
 * The dialogs a page's fragments open; clear closes those still showing.
 */
public class SharedDialogs extends ArrayList<Dialog> {

    public SharedDialogs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clear() {
        // Only showing dialogs are dismissed; every dialog is then removed from the list.
        for (Dialog dialog : this) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.clear();
    }
}
