/*
 * Handles the outcome of the stored-mobile-account check that the page's verifyAndLogin starts.
 * Errors go to the page's handleAction. Results, and successes that carry channel flags, are
 * turned into switch flags and reported through a mobile-check request. A success without flags
 * falls back to the usual verification task for the returned user id.
 */
package com.netease.mpay.scancode;

import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.GameInfo;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

class ScanCodeQueryCallback implements ThirdPartyLoginTask.ThirdPartyCallback {
    final ScanCodeLogin2 page;
    final UserInfo user;
    final GameInfo gameInfo;

    ScanCodeQueryCallback(ScanCodeLogin2 page, UserInfo user, GameInfo gameInfo) {
        this.page = page;
        this.user = user;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String errorMsg, AccountTask.AccountSummary progress) {
        page.handleAction(errorType, errorMsg);
    }

    @Override
    public void onResult(GameInfoResponse.ChannelFlags channelFlags, ArrayList giftGoods, AccountTask.AccountSummary progress) {
        // With no flag set, every switch and the pay outcome are reported as false, so the report
        // still goes out.
        if (channelFlags != null && channelFlags.hasAnyFlag()) {
            GameInfoResponse.SwitchFlags flags = new GameInfoResponse.SwitchFlags(
                    channelFlags.loginFlag,
                    channelFlags.shareFlag,
                    null,
                    channelFlags.rechargeFlag
            );
            page.reportLoginResultWithList(MobileAccount.fromParent(user), channelFlags.payFlag, flags, giftGoods);
        } else {
            GameInfoResponse.SwitchFlags flags = new GameInfoResponse.SwitchFlags(false, false, null, false);
            page.reportLoginResultWithList(MobileAccount.fromParent(user), false, flags, giftGoods);
        }
    }

    @Override
    public void onSuccess(String actionTicket, UserInfoResponse ucInfo, AccountTask.AccountSummary progress) {
        // When any channel flag is set, the pay flag becomes the reported success value; the third
        // switch-flag argument is always null.
        if (ucInfo.channelFlags != null && ucInfo.channelFlags.hasAnyFlag()) {
            GameInfoResponse.SwitchFlags flags = new GameInfoResponse.SwitchFlags(
                    ucInfo.channelFlags.loginFlag,
                    ucInfo.channelFlags.shareFlag,
                    null,
                    ucInfo.channelFlags.rechargeFlag
            );
            page.reportLoginResult(MobileAccount.fromParent(user), ucInfo.channelFlags.payFlag, flags);
        } else {
            // Without flags, the account is verified like any other, and LoginResultCallback then
            // finishes the page.
            page.verifyAccount(ucInfo.userId, gameInfo);
        }
    }
}
