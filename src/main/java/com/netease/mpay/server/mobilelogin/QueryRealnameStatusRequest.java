/*
 * Queries the real-name status of an account, sending the account as the only parameter. On
 * success it returns a RealnameResponse built from two body fields. Other result codes each map to
 * their own message, and some to a ServerException subclass.
 */
package com.netease.mpay.server.mobilelogin;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.response.RealnameResponse;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public class QueryRealnameStatusRequest extends BaseMobileRequest {

    /**
     * The only parameter sent; the token is not part of this request's parameter list.
     */
    String account;

    public QueryRealnameStatusRequest(String userName, byte[] key, String token, String account) {
        super(0, "/yd/queryRealnameStatus.do", userName, key, token);
        this.account = account;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseBody(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        return parseRealnameResponse(ctx, resultCode, jsonResp);
    }

    @Override
    protected ArrayList getParams() {
        ArrayList result = new ArrayList();
        result.add(new NameValuePair("", account));
        return result;
    }

    protected RealnameResponse parseRealnameResponse(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException {
        if (ResultCodes.Success.isSuccess(resultCode)) {
            // realnameSet is read as a boolean and realnameVerify as an int, both from the top
            // level of the body.
            return new RealnameResponse(getBoolean(jsonResp, "realnameSet"),
                    getInt(jsonResp, "realnameVerify"));
        } else {
            String errMsg;
            switch (resultCode) {

                // 411 throws EmptyException so that callers can tell it from the plain
                // ServerException thrown for the other codes.
                case 411:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_get_realname_status_err_411);
                    throw new ServerException.EmptyException(errMsg);

                case 427:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_get_realname_status_err_427);
                    throw new ServerException(errMsg);

                case 500:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_get_realname_status_err_500);
                    throw new ServerException(errMsg);

                case 420:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_get_realname_status_err_420);
                    throw new ServerException(errMsg);

                case 401:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_get_realname_status_err_401);
                    throw new ServerException(errMsg);

                // Codes not listed fall here; 601–609 and 422 are then replaced by
                // handleErrorCode's own exceptions.
                default:
                    errMsg = ctx.getString(R.string.netease_mpay__login_mobile_error);
                    throw new ServerException(errMsg);
            }
        }
    }


}
