/*
 * Sends a payment request for an order under a game. gameId and orderId go only into the path, so
 * game "g" and order "o" give /games/g/orders/o/payments. buildParams always returns four pairs,
 * with channel and extra first, followed by two more.
 */
package com.netease.mpay.server.request.api;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class PaymentRequest extends BaseRequest2 {

	String channel;
	String extra;
	
	public PaymentRequest(String gameId, String channel, String extra,String orderId) {
		super("/games/"+gameId+"/orders/"+orderId+"/payments");
		this.channel= channel;
		this.extra=extra;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	@Override
	protected ArrayList buildParams(Context context) {
		ArrayList pairs = new ArrayList();
		pairs.add(new NameValuePair("", channel));
		pairs.add(new NameValuePair("", extra));
		pairs.add(new NameValuePair("", ""));
		pairs.add(new NameValuePair("", ""));
		return pairs;
	}


}
