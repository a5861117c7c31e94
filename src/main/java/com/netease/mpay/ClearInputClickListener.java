/*
 * Click handler that empties the card page's input, reached through the given watcher's owner, and
 * hides the delete layout, behaving the same as ClearButtonClickListener.
 */
package com.netease.mpay;

import android.view.View;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;

class ClearInputClickListener implements android.view.View.OnClickListener {

    ClearInputClickListener(ClearButtonWatcher cardpanel, RelativeLayout relativelayout) {
        owner = cardpanel;
        layout = relativelayout;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        owner.owner.input.setText("");
        // 4 is View.INVISIBLE, so the layout keeps its space while hidden.
        layout.setVisibility(4);
    }

    final ClearButtonWatcher owner;
    final RelativeLayout layout;
}
