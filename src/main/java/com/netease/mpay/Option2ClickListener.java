/*
 * Dialog button handler that has the card page's option selector choose option 2, then dismisses
 * the dialog, whatever button index fired.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class Option2ClickListener implements android.content.DialogInterface.OnClickListener {

    Option2ClickListener(MCardPage mcardpage) {
        owner = mcardpage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.cardOptions.selectOption(2);
        dialoginterface.dismiss();
    }

    final MCardPage owner;
}
