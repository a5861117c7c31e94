/*
 * Requests an order's HTML page. gameId and orderId are built into the path and not stored, so
 * game "g" and order "o" give /games/g/orders/o.html?. The parameters are two pairs: channel, then
 * extra.
 */
package com.netease.mpay.server.request.api;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class OrderHtmlRequest extends BaseRequest2 {

	String channel;
	String extra;
	
	public OrderHtmlRequest(String gameId, String channel, String extra,String orderId) {
		super("/games/"+gameId+"/orders/"+orderId+".html?");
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
		return pairs;
	}
	


}
