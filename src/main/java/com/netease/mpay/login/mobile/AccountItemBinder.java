/*
 * Fills one row of the related-account list: the row's username view shows the account name, and a
 * click on the row goes to the owning fragment's RelatedAccountClick for that account.
 */
package com.netease.mpay.login.mobile;

import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;
import com.netease.mpay.widget.R;

class AccountItemBinder implements ItemBinderCallback<RelatedAccount> {
    final RelatedLoginsFragment flow;

    AccountItemBinder(RelatedLoginsFragment flow) {
        this.flow = flow;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindItem(View convertView, RelatedAccount item, int position) {
        TextView usernameView = (TextView) convertView.findViewById(R.id.netease_mpay__login_username);
        usernameView.setText(item.name);
        // This is set on every bind, so a row view bound again for another account drops the old
        // listener and clicks reach the current item.
        convertView.setOnClickListener(flow.new RelatedAccountClick(item));
    }
}
