/*
 * Routes taps on the login screen's channel buttons to the matching LoginPresenter action, chosen
 * by the numeric code stored as each view's String tag.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class ButtonClickListener extends ActivityFinisher.SafeClickListener {

    final LoginPresenter host;

    ButtonClickListener(LoginPresenter host) {
        this.host = host;
    }

    @Override
    protected void onSafeClick(View v) {
        try {
            // The view tag holds the numeric id of the clicked entry
            switch (Integer.valueOf((String) v.getTag())) {
                case 100:
                    host.launchAuthFlow();
                    break;
                case 101:
                    host.launchMobileLogin(host.new MobileLoginParams());
                    break;
                case 102:
                    host.launchUrsLoginEmpty();
                    break;
                case 103:
                    host.launchWeiboLogin(host.gameKey);
                    break;
                case 104:
                    host.loginWeixin();
                    break;
                case 105:
                    host.loginQq();
                    break;
                case 106:
                    host.launchGoogleLoginDefault();
                    break;
                case 107:
                    host.launchFacebookLoginDefault();
                    break;
                case 108:
                    host.restoreChannels();
                    // Only this case calls resetClickGuard; the other cases hand control to a
                    // login or launch method instead.
                    resetClickGuard();
                    break;
            }
        } catch (NullPointerException e) {
            Logger.logException(e);
        } catch (NumberFormatException e) {
            Logger.logException(e);
        }
    }
}
