/*
 * Dialog button handler that opens the net_test page. It packs the game id, the auth task's enter
 * time for the current login callback, and the game info into a bundle under keys "2", "0" and
 * "1".
 */
package com.netease.mpay;

import android.content.DialogInterface;
import android.os.Bundle;

class NetTestClickListener implements DialogInterface.OnClickListener {
    final MpayApi api;
    final Integer requestCode;
    NetTestClickListener(MpayApi api, Integer requestCode) {
        this.api = api;
        this.requestCode = requestCode;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        long enterTime = LoginManager.getInstance().authTaskHolder.getEnterTime(api.loginCallback);
        bundle.putString("2", api.gameId);
        bundle.putLong("0", enterTime);
        bundle.putSerializable("1", api.gameInfo);

        api.launchPage("net_test", bundle, requestCode);
    }
}
