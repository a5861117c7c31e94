/*
 * Adds a security email to an account. It sends the email, the account and a fixed true flag,
 * which the base class encrypts. Success returns null, and each failure code maps to its own
 * message and exception type.
 */
package com.netease.mpay.server.mobilelogin;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public class SetSecuEmailRequest extends BaseMobileRequest {

    String account;
    String email;

    public SetSecuEmailRequest(String userName, byte[] key, String token, String account, String email) {
        super(0, "/yd/addSecuEmail.do", userName, key, token);
        this.account = account;
        this.email = email;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseBody(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        return parseSetEmailResponse(ctx, resultCode, jsonResp);
    }

    @Override
    protected ArrayList getParams() {
        ArrayList result = new ArrayList();
        result.add(new NameValuePair("", email));
        result.add(new NameValuePair("", account));
        // Always sends the literal text true; nothing passed to the constructor changes this flag.
        result.add(new NameValuePair("", String.valueOf(true)));
        return result;
    }

    /**
     * As in SetPasswordRequest, the Void result is null on success, so only the exception signals
     * failure.
     */
    protected Void parseSetEmailResponse(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        if (ResultCodes.Success.isSuccess(resultCode)) {
            return null;
        } else {
            String errMsg;
            // 411 gives EmptyException and 427 gives ArgumentException; the other listed codes
            // throw plain ServerException with their own messages.
            switch (resultCode) {

                case 420:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_email_err_420);
                    throw new ServerException(errMsg);

                case 411:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_email_err_411);
                    throw new ServerException.EmptyException(errMsg);

                case 427:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_email_err_427);
                    throw new ServerException.ArgumentException(errMsg);

                case 500:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_email_err_500);
                    throw new ServerException(errMsg);

                // 423 is the only code in this package mapped to HttpException.
                case 423:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_email_err_423);
                    throw new ServerException.HttpException(errMsg);

                case 401:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_set_email_err_401);
                    throw new ServerException(errMsg);

                default:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_error);
                    throw new ServerException(errMsg);
            }
        }
    }

}
