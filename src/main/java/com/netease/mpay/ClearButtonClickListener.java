/*
 * Click handler for a clear button: it empties the card page's input, reached through the
 * watcher's owner, and hides the button's layout.
 */
package com.netease.mpay;

import android.view.View;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;

class ClearButtonClickListener implements android.view.View.OnClickListener {

    ClearButtonClickListener(ClearButtonWatcher clearbuttonwatcher, RelativeLayout relativelayout) {
        owner = clearbuttonwatcher;
        layout = relativelayout;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Clearing the text also fires any TextWatcher on the input, so the watcher runs again and
        // sees empty text; 4 below is View.INVISIBLE.
        owner.owner.input.setText("");
        layout.setVisibility(4);
    }

    final ClearButtonWatcher owner;
    final RelativeLayout layout;
}
