/*
 * Receives the start-game signal. If the host activity is null or finishing, it unregisters the
 * enter-game hook. Otherwise it runs a new AuthenticationFlow with the API's game data and the
 * LoginManager singleton's SSO settings.
 */
package com.netease.mpay;

class EnterGameCallback implements AuthenticationFlow.StartGameListener {
    final MpayApi api;
    EnterGameCallback(MpayApi api) {
        this.api = api;
    }

    @Override
    public void onStart(EnterGameActivity.StartMethod startMethod) {
        // A missing or finishing activity cannot host the flow, so the hook is dropped instead.
        if (api.activity == null || api.activity.isFinishing()) {
            api.unregistEnterGame();
        } else {
            // run with login manager's parameters
            new AuthenticationFlow(
                    api.activity,
                    api.gameId,
                    api.accountId,
                    api.gameInfo,
                    LoginManager.getInstance().ssoKey,
                    LoginManager.getInstance().ssoSecret,
                    LoginManager.getInstance().ssoEnabled,
                    api.loginCallback
            ).startGame(startMethod);
        }
    }
}
