/*
 * Receives the Weixin SDK callback for an auth request, checks that its state matches one from
 * StateVerifier, and turns the outcome into a WeixinBroadcasts result intent. The intent goes
 * through LocalBroadcastManager, so only receivers registered on that local manager in this
 * process see it. Each response path sends one result and then finishes the activity.
 */
package com.netease.mpay.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.mpay.widget.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinHandlerActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Resources resources;

    private class WeixinResult {
        int code;
        String message;

        public WeixinResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private void sendResult(WeixinResult result) {
        Intent intent = WeixinAuthState.WeixinBroadcasts.buildResultIntent(result.code, result.message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A NoClassDefFoundError from R.init is swallowed so the activity still handles the
        // incoming intent.
        try {
            R.init(this);
        } catch (NoClassDefFoundError e) {
        }

        // Loaded before handleIntent because onResp, called back from it, reads failure strings
        // from these resources.
        resources = getResources();

        // The stored WeixinAuthState string is passed as the API's app id argument; handleIntent
        // then dispatches to onReq or onResp on this handler.
        api = WXAPIFactory.createWXAPI(this, WeixinAuthState.getState(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        SendAuth.Resp resp;
        String state;
        // A response that is not a SendAuth.Resp fails the cast, and a null or out-of-window state
        // fails the verifier; both land in the catch and report RESULT_OTHER_FAILURE.
        try {
            resp = (SendAuth.Resp) baseResp;
            state = resp.state;
            if (!new WeixinAuthState.StateVerifier(this).isValidState(state)) {
                throw new Exception();
            }
        } catch (Exception e) {
            this.sendResult(new WeixinResult(WeixinAuthState.WeixinBroadcasts.RESULT_OTHER_FAILURE, resources.getString(R.string.netease_mpay__login_oauth_weixin_login_failed)));
            return;
        }

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only success carries resp.code as content; each failure carries the same
                // localized message and differs only in result code.
                this.sendResult(new WeixinResult(WeixinAuthState.WeixinBroadcasts.RESULT_SUCCESS, resp.code));

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                this.sendResult(new WeixinResult(WeixinAuthState.WeixinBroadcasts.RESULT_USER_CANCEL, resources.getString(R.string.netease_mpay__login_oauth_weixin_login_failed)));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                this.sendResult(new WeixinResult(WeixinAuthState.WeixinBroadcasts.RESULT_AUTH_DENY, resources.getString(R.string.netease_mpay__login_oauth_weixin_login_failed)));
                break;
            default:
                this.sendResult(new WeixinResult(WeixinAuthState.WeixinBroadcasts.RESULT_OTHER_FAILURE, resources.getString(R.string.netease_mpay__login_oauth_weixin_login_failed)));
                break;
        }
    }

}
