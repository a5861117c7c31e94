/*
 * Wraps a BackgroundAuthenticationCallback so its results run on the given Handler's thread, by
 * posting LoginSuccessRunnable2 or LoginFailRunnable. After posting a success it also starts a
 * RefreshUserTask for the API's game and account.
 */
package com.netease.mpay;

import android.os.Handler;

import com.netease.mpay.task.RefreshUserTask;

/**
 * 将监听调用结果转换到指定handler线程
 *
 */
class HandlerBackgroundAuthCallback implements BackgroundAuthenticationCallback {
    final MpayApi api;
    final Handler handler;
    final BackgroundAuthenticationCallback callback;
    HandlerBackgroundAuthCallback(MpayApi api, Handler handler, BackgroundAuthenticationCallback callback) {
        this.api = api;
        this.handler =  handler;
        this.callback = callback;
    }

    @Override
    public void onLoginSuccess(User user) {
        // This only posts; the wrapped callback runs later on the handler thread, so the refresh
        // task below can start before it does.
        handler.post(new LoginSuccessRunnable2(this, user));
        // 发送刷新请求，不需要监听任何结果

        new RefreshUserTask(api.activity, api.gameId, api.accountId).start();
    }

    @Override
    public void onLoginFail(String errorMsg) {
        handler.post(new LoginFailRunnable(this, errorMsg));
    }
}
