/*
 * Describes an ApiRequest to the QR-code login confirmation endpoint, and buildParams turns the
 * four stored strings into a new list of post pairs on each call.
 */
package com.netease.mpay.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class QrCodeConfirmRequest extends ApiRequest {

	String openId;
	String sessionId;
	String token;
	String extra;

	public QrCodeConfirmRequest(final String openId, final String sessionId, final String token, final String extra) {
		// The first superclass argument is 1 here and in the upload and pay-callback requests,
		// while the related-accounts lookup passes 0.
		super(1, "/api/qrcode/confirm_login");
		this.openId = openId;
		this.sessionId = sessionId;
		this.token = token;
		this.extra = extra;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected ArrayList<NameValuePair> buildParams(Context context) {
		ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new NameValuePair("", openId));
		postData.add(new NameValuePair("", sessionId));
		postData.add(new NameValuePair("", token));
		// Extra is sent only when it is non-empty, which gives three or four pairs.
		if (!TextUtils.isEmpty(extra)) {
			postData.add(new NameValuePair("", extra));
		}

		return postData;
	}
}
