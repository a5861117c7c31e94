/*
 * Opens the detail page for the tapped message. It passes the owner's account name, user type and
 * config along with the tapped item, and asks for a result under request code 0.
 */
package com.netease.mpay;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped message in the detail page, for request 0.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final GameMessageFragment owner;
    final AdapterView list;

    MessageItemClickListener(GameMessageFragment owner, AdapterView list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        args.putString("0", owner.accountName);
        args.putString("user_type", owner.userType);
        args.putSerializable("1", owner.config);
        // The list's items must be Serializable, or this cast throws.
        args.putSerializable("2", (java.io.Serializable) list.getItemAtPosition(position));
        owner.activity.startActivityForResult(MpayActivity.getLaunchIntent(owner.activity, "message_detail", args), 0);
    }
}
