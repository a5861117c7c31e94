/*
 * Asks the server to trade a mobile token for a login ticket and turns the reply into text. The
 * constructor fixes the endpoint path and hands appId, key and deviceId to BaseMobileRequest, and
 * getParams supplies the token as the only parameter. parseBody routes each reply to
 * parseExchangeResponse, which either decrypts the ticket or throws a ServerException with a
 * localized message chosen by status code.
 */
package com.netease.mpay.server.mobilelogin;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.CryptoUtil;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeTicketRequest extends BaseMobileRequest {

	String mobileToken;
	
	public ExchangeTicketRequest(String appId, byte[] key, String deviceId, String mobileToken) {
		super(0, "/mobileapp/exchangeTicketByMobToken.do", appId, key, deviceId);
		this.mobileToken = mobileToken;
		// Boolean.FALSE unboxes to false, so this branch never runs; it only leaves a reference to
		// Hack in the class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Object parseBody(Context context, int code, JSONObject object) throws ServerException,JSONException {
		return parseExchangeResponse(context, code, object);
	}

	@Override
	protected ArrayList getParams() {
		ArrayList pairs = new ArrayList();
		pairs.add(new NameValuePair("", mobileToken));
		return pairs;
	}
	
	protected TextResponse parseExchangeResponse(Context context, int code,JSONObject object) throws ServerException, JSONException {
		// On success the ticket field is Base64-decoded, decrypted with the inherited key field,
		// and turned into a String with the platform default charset.
		if (ResultCodes.Success.isSuccess(code)) {			
			return new TextResponse(new String(CryptoUtil.decrypt(Base64Util.decode(getString(object, "ticket")), key)));
		} else {
			// 400 and 420 throw ServerException.EmptyException; 401, 500 and 503 throw plain
			// ServerException; any other code gets the generic mobile-login error message.
			switch (code) {
			case 400:
				throw new ServerException.EmptyException(context.getString(R.string.netease_mpay__login_urs_token_exchange_ticket_400));
			case 401:
				throw new ServerException(context.getString(R.string.netease_mpay__login_urs_token_exchange_ticket_401));
			case 420:
				throw new ServerException.EmptyException(context.getString(R.string.netease_mpay__login_urs_token_exchange_ticket_420));
			case 500:
				throw new ServerException(context.getString(R.string.netease_mpay__login_urs_token_exchange_ticket_500));
			case 503:
				throw new ServerException(context.getString(R.string.netease_mpay__login_urs_token_exchange_ticket_503));
			default:
				throw new ServerException(context.getString(R.string.netease_mpay__login_mobile_error));
			}
		}
	}
	
}
