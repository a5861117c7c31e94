/*
 * Runs an ApiRequest over HTTP for one activity, account and token, and turns HTTP-layer failures
 * into ServerException values with localized messages. execute sends the request and passes the
 * raw answer through verifyOnWeb, which may open a verification page and send the request once
 * more, before handing the final answer to the request's parser. Error codes are mapped to string
 * resources through a table that all instances share and that is built on first construction.
 */
package com.netease.mpay.server;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.request.ApiRequest;
import com.netease.mpay.widget.NetworkUtil;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.HttpUtil;
import com.netease.mpay.widget.net.NameValuePair;
import com.netease.mpay.widget.net.http.RawResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestHelper {

	/**
	 * Error code to string resource id. It is static, so every RequestHelper reads the same table,
	 * and it is filled only once under the class lock.
	 */
	private static HashMap errorMessages;

	private Activity activity;
	private String account;
	private String token;

	public RequestHelper(Activity activity, String account, String token) {
		this.activity = activity;
		this.account = account;
		this.token = token;

		// Runs on every construction but only builds the table the first time; getErrorStringId
		// depends on it being non-null.
		initErrorMessages();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Unknown codes fall back to the generic fetch-url message, and codes 3 and 4 are swapped for
	 * the bad-network message when NetworkUtil.isCmwap is true. For example, code 4 normally gives
	 * the client-protocol string, code 4 under cmwap gives the bad-network string, and code 10
	 * gives the generic string.
	 */
	private Integer getErrorStringId(int errorCode) {
		Integer result = (Integer) errorMessages.get(errorCode);
		if (result == null) {
			result = R.string.netease_mpay__login_network_err_fetchurl_others;
		} else if ((errorCode == 4 || errorCode == 3) && NetworkUtil.isCmwap(activity)) {
			result = R.string.netease_mpay__login_network_err_cmwap_bad_network;
		}
		return result;
	}

	@SuppressLint("UseSparseArrays")
	private void initErrorMessages() {
		// Locking the class stops two constructors on different threads from both seeing null and
		// each building a table.
		synchronized (RequestHelper.class) {
			if (errorMessages == null) {
				errorMessages = new HashMap();
				errorMessages.put(4,
						R.string.netease_mpay__login_network_err_client_protocol);
				errorMessages.put(5,
						R.string.netease_mpay__login_network_err_request_method);
				errorMessages.put(2,
						R.string.netease_mpay__login_network_err_server_status);
				errorMessages.put(3,
						R.string.netease_mpay__login_network_err_server_read);
				errorMessages.put(1,
						R.string.netease_mpay__login_network_err_param_encoding);
				errorMessages.put(6,
						R.string.netease_mpay__login_network_err_no_perr_certificate);
				errorMessages.put(
						8,
						R.string.netease_mpay__login_network_err_no_perr_certificate_date_error);
				errorMessages.put(7,
						R.string.netease_mpay__login_network_err_invalid_url_address);
				errorMessages.put(9,
						R.string.netease_mpay__login_network_err_illegal_param);
			}
		}
	}

	/**
	 * Treats the value from HttpUtil.getServerTime as milliseconds, subtracts the local clock and
	 * truncates to whole seconds; a negative value is taken as a failed fetch. For example,
	 * 1,500,000 against a local 1,497,500 gives 2, and the result is negative if that time is
	 * already past.
	 */
	public long getRemainingSeconds() throws ServerException {

		long expire = HttpUtil.getServerTime();
		if (expire < 0) {
			throw new ServerException(
					activity.getString(R.string.netease_mpay__login_fetch_config_network_error));
		} else {
			return (expire - System.currentTimeMillis()) / 1000;
		}
	}

	/**
	 * Any HttpUtil.RequestException, from the first send or from the resend in verifyOnWeb,
	 * becomes a CodedException that keeps the same code.
	 */
	public Object execute(ApiRequest request) throws ServerException {
		Object result = null;
		// execute
		try {
			RawResponse response = HttpUtil
					.request(request.getMethod(),
							request.getUrl(activity, account),
							request.getHeaders(activity),
							request.buildParamsFor((Context) activity, account),
							15000, 15000);

			result = request.parseResponse(activity, account, token, verifyOnWeb(request, response));
		} catch (HttpUtil.RequestException e) {
			throw new ServerException.CodedException(e.getCode(), activity
					.getString(getErrorStringId(e.getCode())));
		}
		return result;
	}

	/**
	 * An answer that asks for the web verification first: the page opens at the answer's address,
	 * and the request goes again with the page's sign after its own parameters.
	 */
	private RawResponse verifyOnWeb(ApiRequest request, RawResponse response) throws ServerException, HttpUtil.RequestException {
		// A null url means the answer asked for no verification, so the first response is parsed
		// as it is.
		String url = ApiRequest.getVerifyUrl(response);
		if (url == null) {
			return response;
		}
		// The parameters are built again rather than reused, and the page's result is appended
		// after them. The helper's account and token are passed in as the verifier's appId and
		// sessionId, and the calling thread blocks until the page reports.
		ArrayList params = request.buildParamsFor((Context) activity, account);
		params.add(new NameValuePair("", new WebVerifier(activity, account, token).waitForWebResult(url)));
		return HttpUtil.request(request.getMethod(), request.getUrl(activity, account), request.getHeaders(activity), params, 15000, 15000);
	}

	/**
	 * Sends nothing: it only combines the request URL and its parameters into one address.
	 */
	public String executeAsString(ApiRequest request) {
		return HttpUtil.buildUrl(request.getUrl(activity, account),
                request.buildParamsFor((Context) activity, account));
	}

}
