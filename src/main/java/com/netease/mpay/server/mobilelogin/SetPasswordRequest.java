/*
 * Sets the password on a mobile account. The account, the password as passed in and a numeric type
 * are joined and encrypted by the base class. Success returns null and every other result code
 * throws.
 */
package com.netease.mpay.server.mobilelogin;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public class SetPasswordRequest extends BaseMobileRequest {

    String account;
    /**
     * Holds the constructor's base64Password unchanged; no encoding is applied here.
     */
    String password;
    int type;

    public SetPasswordRequest(String userName, byte[] key, String token, String account, String base64Password, int type) {
        super(0, "/yd/setPass.do", userName, key, token);
        this.account = account;
        this.password = base64Password;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseBody(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        return parseSetPasswordResponse(ctx, resultCode, jsonResp);
    }

    @Override
    protected ArrayList getParams() {
        ArrayList result = new ArrayList();
        result.add(new NameValuePair("", account));
        result.add(new NameValuePair("", password));
        // type is sent as its decimal text, so 2 becomes the string 2.
        result.add(new NameValuePair("", String.valueOf(type)));
        return result;
    }

    /**
     * Returns Void, so the only success value is null and failure shows only through the
     * exception.
     */
    protected Void parseSetPasswordResponse(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        if (ResultCodes.Success.isSuccess(resultCode)) {
            return null;
        } else {
            String errMsg;
            switch (resultCode) {
                // 427 throws ArgumentException and 411 throws EmptyException; 500, 401 and 420
                // throw plain ServerException, each with its own message.
                case 427:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_password_err_427);
                    throw new ServerException.ArgumentException(errMsg);
                case 411:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_password_err_411);
                    throw new ServerException.EmptyException(errMsg);
                case 500:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_password_err_500);
                    throw new ServerException(errMsg);
                case 401:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_password_err_401);
                    throw new ServerException(errMsg);
                case 420:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_password_err_420);
                    throw new ServerException(errMsg);

                default:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_error);
                    throw new ServerException(errMsg);
            }
        }
    }

}
