/*
 * Routes a tab tap on ExtraBindLoginPage to phone, Google or Facebook login, choosing by the
 * TabTag stored on the tapped view.
 */
package com.netease.mpay.google;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class TabClickListener extends ActivityFinisher.SafeClickListener {

    final ExtraBindLoginPage.ActivityDelegate owner;

    TabClickListener(ExtraBindLoginPage.ActivityDelegate owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        ExtraBindLoginPage.TabTag tag = (ExtraBindLoginPage.TabTag) v.getTag();
        // Each tab view must carry a TabTag; types other than 1, 4 and 5 do nothing.
        switch (tag.type) {
            case 1:
                owner.page.loginByPhone();
                break;
            case 4:
                owner.page.loginByGoogle();
                break;
            case 5:
                owner.page.loginByFacebook();
                break;
            default:
                break;
        }
    }
}
