/*
 * Holds a user's account, contact, game and login details as public fields filled by parsing code.
 * The constructor sets status to -1 instead of Java's default 0; its null assignments only restate
 * the defaults. channelFlags stays null here, and GameInfoResponse's constructor replaces it with
 * an all-false instance.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class UserInfoResponse extends BaseResponse {

	public String userName; 
	public String avatar; 
	public String sessionId; 
	public String gameKey; 
	public String gameId; 
	public int channelId; 
	public String gameName; 
	public String gameIcon; 
	public String gameUrl; 
	public long createTime; 
	public int status; 
	public String phone; 
	public String region;
	public String mobile;
	public String email;
	public String userId;
	public String token;
	public String nickname;
	public int loginType;
	public String accountLabel;
	public String extraInfo;
	public String extraData;
	// the outside account a login was made with, and its tokens
	public String externalId;
	public String accessToken;
	public String refreshToken;
	public long expiresIn;
	
	public GameInfoResponse.ChannelFlags channelFlags;
	
	public UserInfoResponse() {
		avatar = null;
		gameKey = null;
		sessionId = null;
		status = -1;
		region = null;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
