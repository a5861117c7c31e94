/*
 * Logs in to a mobile account with a password. The password and token are encrypted together by
 * the base class. On a 200 or 201 result, the encrypted msg field is decoded by
 * SmsLoginRequest.parseLoginResult with the same key, so both login routes produce the same
 * LoginResponse. Every other code throws, with a message chosen per code.
 */
package com.netease.mpay.server.mobilelogin;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public class PasswordLoginRequest extends BaseMobileRequest {

    /**
     * Stored as given and sent inside the encrypted parameter block built from getParams.
     */
    String password;

    public PasswordLoginRequest(String userName, byte[] key, String token, String password) {
        super(0, "/yd/pwdlogin.do", userName, key, token);
        this.password = password;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseBody(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        return parseLoginResponse(ctx, resultCode, jsonResp);
    }

    @Override
    protected ArrayList getParams() {
        // The order of the pairs sets their order in the joined query: password first, then token.
        ArrayList result = new ArrayList();
        result.add(new NameValuePair("", password));
        result.add(new NameValuePair("", token));
        return result;
    }

    protected LoginResponse parseLoginResponse(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        if (ResultCodes.Success.isSuccess(resultCode)) {

            // msg holds the encrypted login result; it decodes only with the key that encrypted
            // this request's parameters.
            String msg = getString(jsonResp, "msg");
            return SmsLoginRequest.parseLoginResult(msg, key);

        } else {
            String errMsg;

            // Each listed code has its own message, and the order of the cases does not matter.
            // Codes 601–609 and 422 reach default here but are then replaced in handleErrorCode.
            switch (resultCode) {
                case 401:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_401);
                    throw new ServerException(errMsg);
                case 412:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_412);
                    throw new ServerException(errMsg);
                case 413:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_413);
                    throw new ServerException(errMsg);
                case 414:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_414);
                    throw new ServerException(errMsg);
                case 415:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_415);
                    throw new ServerException(errMsg);

                case 416:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_416);
                    throw new ServerException(errMsg);

                case 417:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_417);
                    throw new ServerException(errMsg);
                case 418:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_418);
                    throw new ServerException(errMsg);

                case 419:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_419);
                    throw new ServerException(errMsg);
                case 420:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_420);
                    throw new ServerException(errMsg);

                case 433:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_433);
                    throw new ServerException(errMsg);

                case 500:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_500);
                    throw new ServerException(errMsg);

                case 635:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_635);
                    throw new ServerException(errMsg);

                // 427 alone uses ArgumentException, so a caller can catch it apart from the other
                // failures.
                case 427:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_password_login_err_427);
                    throw new ServerException.ArgumentException(errMsg);

                // Any code not listed gives the generic mobile-login message.
                default:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_error);
                    throw new ServerException(errMsg);
            }
        }
    }

}
