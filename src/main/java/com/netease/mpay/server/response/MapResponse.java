/*
 * Wraps a caller's HashMap. The same object is kept, not copied, so later changes through either
 * reference show in both.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.util.HashMap;
import java.util.Map;

public class MapResponse extends BaseResponse {

	public Map map;

	public MapResponse(HashMap map){
		this.map=map;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
