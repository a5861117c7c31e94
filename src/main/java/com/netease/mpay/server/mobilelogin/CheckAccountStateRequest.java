/*
 * Asks whether a mobile account is registered and has a password, sending only the token. The base
 * class encrypts the parameter and reads the result code, and parseCheckResult turns that code
 * into a CheckAccountResponse or an exception.
 */
package com.netease.mpay.server.mobilelogin;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.response.CheckAccountResponse;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public class CheckAccountStateRequest extends BaseMobileRequest {

    public CheckAccountStateRequest(String userName, byte[] key, String token) {
        super(1, "/yd/checkAccountState.do", userName, key, token);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseBody(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        return parseCheckResult(ctx, resultCode, jsonResp);
    }

    @Override
    protected ArrayList getParams() {
        ArrayList result = new ArrayList();
        result.add(new NameValuePair("", token));
        return result;
    }

    protected CheckAccountResponse parseCheckResult(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        CheckAccountResponse ret = new CheckAccountResponse();

        // 420 is a normal answer here meaning the account is not registered, so it returns a
        // result instead of throwing.
        if (resultCode == 420) {
            ret.registered = false;
            ret.passwordSet = false;
        } else if (ResultCodes.Success.isSuccess(resultCode)) {
            ret.registered = true;
            // optBoolean gives false when passSet is missing or is not a boolean.
            ret.passwordSet = jsonResp.optBoolean("passSet");
        } else {
            String errMsg;

            // Codes 601–609 and 422 fall to the generic message here, but handleErrorCode in the
            // base class replaces that exception with its own.
            switch (resultCode) {
                case 401:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_is_mobile_register_err_401);
                    throw new ServerException(errMsg);
                case 500:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_is_mobile_register_err_500);
                    throw new ServerException(errMsg);
                default:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_error);
                    throw new ServerException(errMsg);
            }
        }
        return ret;
    }
}
