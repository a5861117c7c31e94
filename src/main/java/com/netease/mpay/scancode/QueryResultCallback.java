/*
 * Handles the reply to an order query made for an OrderTarget scan. On success it looks up the
 * scanned uid among the locally stored accounts for accountId. If that account exists with a
 * non-empty token, the screen closes and the scanner callback receives the uid and data id.
 * Otherwise the pay presenter is launched with the uid and the query reply wrapped as index pay
 * info. Errors show the owner's error dialog, which resumes decoding on confirm.
 */
package com.netease.mpay.scancode;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.SerializableResponse;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.task.base.ResultCallback;

class QueryResultCallback implements ResultCallback {

    final ScanPreviewCallback outer;

    QueryResultCallback(ScanPreviewCallback outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String errMsg) {
        this.outer.owner.showErrorDialog(errMsg, false);
    }


    @Override
    public void onSuccess(Object result) {
        onQueryResult((SerializableResponse) result);
    }

    public void onQueryResult(SerializableResponse target) {
        // owner.target must be an OrderTarget here, or every cast below throws ClassCastException.
        UserInfo user = new LocalAccountStore(this.outer.owner.activity, this.outer.owner.accountId).accounts().findByUid(((ScanCodeLogin.OrderTarget) this.outer.owner.target).uid);
        if (user != null && !TextUtils.isEmpty(user.token)) {
            this.outer.owner.activity.finish();
            this.outer.owner.scanCallback.onFetchOrder(((ScanCodeLogin.OrderTarget) this.outer.owner.target).uid, ((ScanCodeLogin.OrderTarget) this.outer.owner.target).dataId);
            return;
        }
        ScanCodePayPresenter.launch(this.outer.owner.activity, this.outer.owner.accountId, this.outer.owner.config, new ScanCodePayPresenter.IndexPayInfo(((ScanCodeLogin.OrderTarget) this.outer.owner.target).uid, target), this.outer.owner.isWebLogin, this.outer.owner.gameId, this.outer.owner.productId, Integer.valueOf(3));
    }

}
