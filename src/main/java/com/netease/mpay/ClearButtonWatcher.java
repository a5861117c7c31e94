/*
 * Text watcher for a card page's input. After each edit it updates the page state, enables the
 * input view's button according to input validity, and shows or hides a delete layout that carries
 * a clear listener.
 */
package com.netease.mpay;

import android.text.Editable;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.R;

class ClearButtonWatcher implements android.text.TextWatcher {

    ClearButtonWatcher(MCardPage mcardpage) {
        owner = mcardpage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every change, including the one caused when the clear listener empties the
        // input.
        MCardPage.updateState(owner, 2);
        com.netease.mpay.widget.ActivityFinisher.setButtonEnabled(owner.inputView, owner.isInputValid());
        RelativeLayout relativelayout = (RelativeLayout)owner.activity.findViewById(R.id.netease_mpay__mcard_num2_delete);
        // Non-empty text shows the layout (0 is View.VISIBLE), attaches a fresh clear listener and
        // sets hasInput; once set, this method leaves hasInput true.
        if (!owner.input.getText().toString().equals("")) {
            relativelayout.setVisibility(0);
            relativelayout.setOnClickListener(new ClearButtonClickListener(this, relativelayout));
            owner.hasInput = true;
        } else {
            // Empty text hides the layout with 4, View.INVISIBLE, which keeps its space in the
            // parent.
            relativelayout.setVisibility(4);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    final MCardPage owner;
}
