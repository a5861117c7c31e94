/*
 * Starts the add-related-account screen, passing the page's game id, user type, the current
 * account's URS SSN and its config under the same keys that ManageRelatedUrsPage reads from its
 * own intent.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;

class AddRelatedUrsAction implements ManageRelatedUrsPage.AddAccountAction {
    final AddAccountClickListener clickListener;

    AddRelatedUrsAction(AddAccountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a() {
        Intent i;
        Bundle b = new Bundle();
        b.putString("0", clickListener.page.gameId);
        b.putString("user_type", clickListener.page.userType);
        b.putString("2", clickListener.page.account.getUrsSsn());
        b.putSerializable("1", clickListener.page.mpayConfig);

        i = MpayActivity.getLaunchIntent(clickListener.page.activity, "add_related_urs", b);
        // Request code 1 matters because ManageRelatedUrsPage.onActivityResult handles an added
        // account (result 14) or a relogin (result 16) only for request code 1.
        clickListener.page.activity.startActivityForResult(i, 1);
    }
}
