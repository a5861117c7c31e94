/*
 * Asks the server to send an SMS login code, sending only the token. A 200 or 201 result returns a
 * SendCodeResponse with success set. Result 411 also returns one, marked unsuccessful and carrying
 * two body fields. Every other code throws, so the response is non-null whenever no exception
 * escapes.
 */
package com.netease.mpay.server.mobilelogin;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.response.SendCodeResponse;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsCodeRequest extends BaseMobileRequest {

    public SendSmsCodeRequest(String userName, byte[] key, String token) {
        super(0, "/yd/login1.do", userName, key, token);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseBody(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException, JSONException {
        return parseSmsResponse(ctx, resultCode, jsonResp);
    }

    @Override
    protected ArrayList getParams() {
        ArrayList result = new ArrayList();
        result.add(new NameValuePair("", token));
        return result;
    }

    protected SendCodeResponse parseSmsResponse(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException, JSONException {
        // Created before the branch so that the 411 case can fill it in and return it.
        SendCodeResponse ret = new SendCodeResponse();
        if (ResultCodes.Success.isSuccess(resultCode)) {
            // title and message are not set on success; only the 411 branch fills them.
            ret.success = true;
        } else {
            String errMsg;
            // Each listed code gets its own send-SMS message. 427 uses ArgumentException so that
            // callers can tell it apart.
            switch (resultCode) {
                case 427:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_427);
                    throw new ServerException.ArgumentException(errMsg);
                case 413:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_413);
                    throw new ServerException(errMsg);
                case 414:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_414);
                    throw new ServerException(errMsg);
                case 415:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_415);
                    throw new ServerException(errMsg);
                case 416:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_416);
                    throw new ServerException(errMsg);
                case 417:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_417);
                    throw new ServerException(errMsg);
                case 418:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_418);
                    throw new ServerException(errMsg);
                case 419:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_419);
                    throw new ServerException(errMsg);
                case 401:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_401);
                    throw new ServerException(errMsg);
                case 412:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_412);
                    throw new ServerException(errMsg);
                case 433:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_433);
                    throw new ServerException(errMsg);
                case 500:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_send_sms_err_500);
                    throw new ServerException(errMsg);
                case 411:
                    // not an error: the response carries a code and a number
                    ret.success = false;
                    // The body's number goes into title and its code into message, so the field
                    // names here do not match the body's keys.
                    ret.title = optString(jsonResp, "number");
                    ret.message = optString(jsonResp, "code");
                    // This is a break, not a throw: control reaches the return below with success
                    // set to false.
                    break;
                // Unlisted codes throw the generic message, including 601–609 and 422, whose
                // exceptions handleErrorCode then replaces.
                default:

                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_error);
                    throw new ServerException(errMsg);
            }
        }
        return ret;
    }
}
