/*
 * Receives the server reply to a scanned code and routes it by the reply's type through the owning
 * ScanCodeLogin. A login type opens the web login flow, and a pay type starts the pay presenter
 * with the reply wrapped as order pay info. Errors reuse the owner's error dialog with
 * closesWindow false, so confirming it resumes decoding and keeps the screen open.
 */
package com.netease.mpay.scancode;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.GameInfo;
import com.netease.mpay.task.auth.ResultCallback;

class LoginResponseCallback implements ResultCallback {

    final ScanPreviewCallback outer;

    LoginResponseCallback(ScanPreviewCallback outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String errMsg) {
        this.outer.owner.showErrorDialog(errMsg, false);
    }

    public void onLoginResponse(GameInfo result) {
        switch (result.type) {
            case QRCODE_LOGIN:
                this.outer.owner.startWebLogin(result);
                return;
            case QRCODE_PAY:
                ScanCodePayPresenter.launch(this.outer.owner.activity, this.outer.owner.accountId, this.outer.owner.config, new ScanCodePayPresenter.OrderPayInfo(result), this.outer.owner.isWebLogin, this.outer.owner.gameId, this.outer.owner.productId, Integer.valueOf(2));
                return;
            // Any other type is dropped with no dialog and no call back into the scanner.
            default:
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Casts to GameInfo, so a result of any other type throws ClassCastException.
        onLoginResponse((GameInfo) result);
    }
}
