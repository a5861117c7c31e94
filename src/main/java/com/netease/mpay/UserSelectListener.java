/*
 * Handles a pick in the login page's account dropdown. It reads the account text currently in the
 * input, hides the dropdown and passes that text to fillAccountAndPassword. The picked position
 * and id are not read here.
 */
package com.netease.mpay;

import android.view.View;
import android.widget.AdapterView;

class UserSelectListener implements AdapterView.OnItemClickListener {

    final UrsLoginPage outer;

    UserSelectListener(UrsLoginPage outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String oldAccountName = outer.ursInput.getText().toString();

        outer.dropdownList.setVisibility(android.view.View.GONE);
        // The two flags are passed in this order to fillAccountAndPassword.
        outer.fillAccountAndPassword(oldAccountName, false, true);
    }
}
