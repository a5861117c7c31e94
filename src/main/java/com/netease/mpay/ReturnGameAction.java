/*
 * When run, opens the account center by one of three paths chosen from the locally stored login
 * config. If the account center is closed, it shows an error dialog with the configured tip. If an
 * external app is enabled and the device supports it, that app is launched with its package and
 * URI. Otherwise a web_link page is started for result with the account center URL.
 */
package com.netease.mpay;

import android.content.Intent;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.task.MobileTask;
import com.netease.mpay.widget.ConfirmDialog;

class ReturnGameAction implements MpayApi.Action {
    final MpayApi api;
    ReturnGameAction(MpayApi api) {
        this.api = api;
    }
    @Override
    public void run() {
        LoginConfig config = new LocalAccountStore(api.activity, api.gameId)
                .configs()
                .getLoginConfig();

        if (!config.accountCenterEnabled) {
            new ConfirmDialog(api.activity).showError(
                    config.accountCenterClosedTip,
                    AccountTextUtils.getGameStringDefault(api.activity, api.gameId, com.netease.mpay.widget.R.string.netease_mpay__return_game)
            );
        } else if (config.externalAppEnabled && ExternalLoginHelper.isSupported(api.activity)) {
            new ExternalLoginHelper(api.activity, api.gameId, api.accountId).launch(
                    config.externalAppPackage, config.externalAppUri);
        } else {
            // The web fallback uses the OUTGOING mobile action and false as the last launch
            // parameter.
            Intent intent = MpayActivity.getLaunchIntent(api.activity, "web_link", null);
            intent.putExtras(WebVerifyActivity.buildArguments(
                    new WebVerifyActivity.LaunchParams(
                            api.gameId, api.gameInfo, api.accountId, MobileTask.Action.OUTGOING, false
                    ).setUrl(config.accountCenterUrl)
            ));
            // The page's result returns to api.activity under request code 10.
            api.activity.startActivityForResult(intent, 10);
        }
    }
}
