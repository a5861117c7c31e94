/*
 * Dialog click listener that stores a ManageRelatedUrsPage but takes no action on click.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class NoopClickListener2 implements DialogInterface.OnClickListener {
    final ManageRelatedUrsPage page;

    NoopClickListener2(ManageRelatedUrsPage page) {
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
