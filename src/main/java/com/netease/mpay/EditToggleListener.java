/*
 * Action that switches the related-account list between edit and normal display, choosing the mode
 * from the current label of a text view.
 */
package com.netease.mpay;

import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.R;

import java.util.ArrayList;

class EditToggleListener implements ManageRelatedUrsPage.AddAccountAction {
    final ManageRelatedUrsPage.EditClickListener listener;
    final TextView textView;

    EditToggleListener(ManageRelatedUrsPage.EditClickListener listener, TextView textView) {
        this.listener = listener;
        this.textView = textView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void a() {
        // Takes the adapter's current items, so the list is shown again with the same accounts and
        // only the mode changes.
        ArrayList accounts = (ArrayList) listener.page.adapter.getAdapter().getItems();
        String text = textView.getText().toString();
        // The label serves as the mode flag. The edit string passes true to showAccounts, the
        // finish string passes false, and any other text does nothing.
        if (text.equals(listener.page.resources.getString(R.string.netease_mpay__edit))) {
            listener.page.showAccounts(accounts, true);
        } else if (text.equals(listener.page.resources.getString(R.string.netease_mpay__finish))) {
            listener.page.showAccounts(accounts, false);
        }
    }
}
