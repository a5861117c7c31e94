/*
 * Dialog click listener that keeps a ManageRelatedUrsPage delete-account click listener. Its
 * onClick takes no action, so a click adds nothing to what the dialog itself does.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class DismissClickListener3 implements DialogInterface.OnClickListener {
    final ManageRelatedUrsPage.DeleteAccountClickListener listener;

    DismissClickListener3(ManageRelatedUrsPage.DeleteAccountClickListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
