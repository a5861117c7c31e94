/*
 * Dialog button handler that moves the card page to state 4 through MCardPage.updateState, then
 * dismisses the dialog, whatever button index fired.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class Option4ClickListener implements android.content.DialogInterface.OnClickListener {

    Option4ClickListener(MCardPage mcardpage) {
        owner = mcardpage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        MCardPage.updateState(owner, 4);
        dialoginterface.dismiss();
    }

    final MCardPage owner;
}
