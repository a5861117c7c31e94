/*
 * Fills one related-account row: sets its name and, only in edit mode, shows a delete button wired
 * to a new DeleteAccountClickListener for that account.
 */
package com.netease.mpay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;

class RelatedAccountBinder implements ItemBinderCallback<RelatedAccount> {
    final ManageRelatedUrsPage page;
    final boolean editable;

    RelatedAccountBinder(ManageRelatedUrsPage page, boolean editable) {
        this.page = page;
        this.editable = editable;
    }

    @Override
    public void bindItem(View view, RelatedAccount object, int position) {
        final TextView urs = (TextView) view.findViewById(R.id.netease_mpay__login_username);
        urs.setText(object.name);

        Button delete = (Button) view.findViewById(R.id.netease_mpay__login_delete_related_account);
        // editable comes from the showDel flag in showAccounts, so switching edit mode rebinds
        // rows through a new binder.
        if (editable) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(page.new DeleteAccountClickListener(object));
        } else {
            delete.setVisibility(View.GONE);
        }
    }
}
