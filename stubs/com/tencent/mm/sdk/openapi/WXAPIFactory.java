// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it: a login request is answered, as WeChat does, by starting the app's <package>.wxapi.WXEntryActivity with a SendAuth answer (a one-time code made from the app id and the open id of the WeChat user who signs in, the state echoed); a test may set that user and the error code WeChat answers with.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    // the error code WeChat answers the next login with
    public static int answer = BaseResp.ErrCode.ERR_OK;
    // the WeChat user who signs in to answer the next login
    public static String user = "user";
    private static int codes;

    /**
     * checkSignature is ignored in this stub; the real SDK then checks the signature of the
     * installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true in this stub, unlike the real SDK, which reports whether WeChat is
            // installed.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.state = ((SendAuth.Req) req).state;
            resp.errCode = answer;
            answer = BaseResp.ErrCode.ERR_OK;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String openId = Integer.toHexString((appId + "/" + user).hashCode());
                resp.code = "wx" + Base64.encodeToString((appId + ":" + ++codes + ":" + openId).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            }
            user = "user";
            Bundle b = new Bundle();
            resp.toBundle(b);
            Intent intent = new Intent().putExtras(b).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle b = intent == null ? null : intent.getExtras();
            if (b == null || b.getInt("_wxapi_command_type") != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.fromBundle(b);
            handler.onResp(resp);
            return true;
        }
    }
}
