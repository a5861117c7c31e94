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
    public void perform() {
        ArrayList accounts = (ArrayList) listener.page.adapter.getAdapter().getItems();
        String text = textView.getText().toString();
        if (text.equals(listener.page.resources.getString(R.string.netease_mpay__edit))) {
            listener.page.startEdit(accounts, true);
        } else if (text.equals(listener.page.resources.getString(R.string.netease_mpay__finish))) {
            listener.page.startEdit(accounts, false);
        }
    }
}
