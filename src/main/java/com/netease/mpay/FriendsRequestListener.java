/*
 * Turns a Weibo user-info response into a one-entry friend list for GetFriendsCallback. The uid
 * comes from the locally stored current account, while the nickname and avatar come from the
 * parsed response. A Weibo exception is logged and reported as failure code 1.
 */
package com.netease.mpay;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.social.Friend;
import com.netease.mpay.social.GetFriendsCallback;
import com.netease.mpay.social.WeiboUserInfo;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class FriendsRequestListener implements RequestListener {
    final MpayApi api;
    final GetFriendsCallback callback;
    FriendsRequestListener(MpayApi api, GetFriendsCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onComplete(String response) {
        final WeiboUserInfo responseObj = WeiboUserInfo.parse(response);
        Friend friend = new Friend();
        LocalAccountStore store = new LocalAccountStore(api.activity, api.gameId);
        // The uid is taken from local storage for api.accountId, not from the Weibo response.
        friend.mUid = store.accounts().getCurrent(api.accountId).uid;
        friend.mUserType = 3;
        friend.mRelationType = 0;
        friend.mNickName = responseObj.nickName;
        friend.mAvatarUrl = responseObj.avatarUrl;
        // The result array has exactly one element, describing the current user.
        Friend[] friends = {friend};
        callback.onSuccessed(friends);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Logger.log("GetFriendsCallback.onFailed");
        callback.onFailed(1);

    }
}
