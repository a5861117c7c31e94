/*
 * Requests the game-center list from a fixed path; buildParams returns null rather than an empty
 * list.
 */
package com.netease.mpay.server.request.api;

import android.content.Context;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

public class GameCenterListRequest extends BaseRequest2 {

	public GameCenterListRequest() {
		super("/api/other/gamecenter/list");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected ArrayList buildParams(Context context) {
		return null;
	}

}
