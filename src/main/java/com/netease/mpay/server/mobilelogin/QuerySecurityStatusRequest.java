/*
 * Fetches an account's security state: whether a password is set, and the status and address of
 * its security email. The success path reads passSet at the top level and active and email from
 * the nested secuEmail object into a SecurityResponse. Failures throw exceptions chosen per code.
 */
package com.netease.mpay.server.mobilelogin;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.response.SecurityResponse;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySecurityStatusRequest extends BaseMobileRequest {

    String account;

    public QuerySecurityStatusRequest(String userName, byte[] key, String token, String account) {
        super(0, "/yd/queryYdAccountStateForClient.do", userName, key, token);
        this.account = account;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseBody(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException, JSONException {
        return parseSecurityResponse(ctx, resultCode, jsonResp);
    }

    @Override
    protected ArrayList getParams() {
        ArrayList result = new ArrayList();
        result.add(new NameValuePair("", account));
        return result;
    }

    protected SecurityResponse parseSecurityResponse(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException, JSONException {
        if (ResultCodes.Success.isSuccess(resultCode)) {
            boolean passSet = getBoolean(jsonResp, "passSet");
            // The email status and address come from inside this nested object, not from the top
            // level of the body.
            JSONObject secuEmailJsonResp = getObject(jsonResp, "secuEmail");
            return new SecurityResponse(passSet,
                    getBoolean(secuEmailJsonResp, "active"),
                    getString(secuEmailJsonResp, "email"));
        } else {
            String errMsg;

            switch (resultCode) {
                // 411 is the only code mapped to EmptyException; 420, 500 and 401 throw plain
                // ServerException, each with its own message.
                case 411:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_get_security_status_err_411);
                    throw new ServerException.EmptyException(errMsg);

                case 420:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_get_security_status_err_420);
                    throw new ServerException(errMsg);

                case 500:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_get_security_status_err_500);
                    throw new ServerException(errMsg);

                case 401:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_get_security_status_err_401);
                    throw new ServerException(errMsg);

                default:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_error);
                    throw new ServerException(errMsg);
            }
        }
    }
}
