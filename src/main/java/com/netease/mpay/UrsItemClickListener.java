package com.netease.mpay;

import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

/**
 * A pick from the account dropdown: the list is hidden and the picked account goes through
 * setUrsText, which keeps the dropdown closed for a moment.
 */
class UrsItemClickListener implements AdapterView.OnItemClickListener {
    final BindLoginPage page;

    UrsItemClickListener(BindLoginPage page) {
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The box's text is taken as the picked account.
        String urs = page.ursInput.getText().toString();
        page.ursListView.setVisibility(View.GONE);
        // True keeps the dropdown from opening again because of this change of text.
        page.setUrsText(urs, true);
    }
}
