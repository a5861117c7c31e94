/*
 * Logs in to a mobile account with an SMS code, and also holds parseLoginResult, the decoder
 * shared with PasswordLoginRequest. The base class encrypts the account and the token. On success,
 * the msg field is Base64-decoded, decrypted with the same key and parsed as a query string into a
 * LoginResponse. Other result codes throw exceptions chosen per code.
 */
package com.netease.mpay.server.mobilelogin;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.CryptoUtil;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SmsLoginRequest extends BaseMobileRequest {

    /**
     * Sent first in the parameter list, before the token.
     */
    String account;

    public SmsLoginRequest(String userName, byte[] key, String token, String account) {
        super(0, "/yd/login2.do", userName, key, token);
        this.account = account;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Decodes the login message, decrypts it with the key and reads the account fields from it.
     */
    static LoginResponse parseLoginResult(String msg, byte[] key) {
        LoginResponse ret = new LoginResponse();
        // The calls run from the inside out: Base64-decode msg, decrypt the bytes with key, build
        // a String with the platform default charset, then split it into a map of names to values.
        HashMap params = Base64Util.parseParams(new String(CryptoUtil.decrypt(Base64Util.decode(msg), key)));

        // Each field is cast to String, and a name missing from the decoded text gives null.
        ret.ydAccount = (String) params.get("ydAccount");
        ret.userName = (String) params.get("");
        if (!ret.userName.endsWith("")) {
            ret.userName += "";
        }
        // This token comes from the server's message, not from the token this request was built
        // with.
        ret.token = (String) params.get("token");
        return ret;
    }


    @Override
    protected Object parseBody(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        return parseSmsLoginResponse(ctx, resultCode, jsonResp);
    }

    @Override
    protected ArrayList getParams() {
        ArrayList result = new ArrayList();
        result.add(new NameValuePair("", account));
        result.add(new NameValuePair("", token));
        return result;
    }

    protected LoginResponse parseSmsLoginResponse(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        if (ResultCodes.Success.isSuccess(resultCode)) {
            // 解msg
            String msg = getString(jsonResp, "msg");
            return parseLoginResult(msg, key);
        } else {
            String errMsg;
            // 427 alone is an ArgumentException. The other listed codes get their own SMS-login
            // message, and unlisted codes get the generic one.
            switch (resultCode) {

                case 401:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_sms_login_err_401);
                    throw new ServerException(errMsg);

                case 412:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_sms_login_err_412);
                    throw new ServerException(errMsg);

                case 413:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_sms_login_err_413);
                    throw new ServerException(errMsg);

                case 420:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_sms_login_err_420);
                    throw new ServerException(errMsg);

                case 427:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_sms_login_err_427);
                    throw new ServerException.ArgumentException(errMsg);
                case 500:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_sms_login_err_500);
                    throw new ServerException(errMsg);

                case 635:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_sms_login_err_635);
                    throw new ServerException(errMsg);

                case 415:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_sms_login_err_415);
                    throw new ServerException(errMsg);

                default:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_error);
                    throw new ServerException(errMsg);
            }
        }
    }
}
