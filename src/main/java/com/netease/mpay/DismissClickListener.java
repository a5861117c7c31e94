/*
 * Dialog button handler for a card page that just dismisses the dialog whose button was pressed,
 * whatever button index arrives.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    DismissClickListener(MCardPage mcardpage) {
        owner = mcardpage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

    final MCardPage owner;
}
