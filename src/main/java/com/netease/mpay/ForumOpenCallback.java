/*
 * Opens the host's game forum once a text request finishes, passing the response text on success
 * and null on any error.
 */
package com.netease.mpay;

import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.auth.ResultCallback;

/**
 * 社区回调 - 获取结果后打开论坛
 */
class ForumOpenCallback implements ResultCallback {

    final ExternalLoginHelper host;

    ForumOpenCallback(ExternalLoginHelper host) {
        this.host = host;
    }

    public void onSuccess(TextResponse mpayResp) {
        host.forum.openGameForum(mpayResp.text);
    }

    @Override
    public void onSuccess(Object response) {
        // The generic result is cast to TextResponse, so any other type throws ClassCastException.
        onSuccess((TextResponse) response);
    }

    @Override
    public void onError(ErrorType errType, String reason) {
        host.forum.openGameForum(null);
    }
}
