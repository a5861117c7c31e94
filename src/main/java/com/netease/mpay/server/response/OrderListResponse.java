/*
 * Holds a list of orders, empty at first, and declares OrderItem with an order id and a title. The
 * raw list type does not restrict its elements to OrderItem.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

public class OrderListResponse extends BaseResponse {

	public ArrayList orders = new ArrayList();

	public OrderListResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static class OrderItem {
		public String orderId;
		public String title;

		public OrderItem() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
