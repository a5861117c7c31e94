/*
 * Runs a WeChat login inside a host activity. onCreate reads the game id, user type and config
 * from the launching intent and registers a local-broadcast receiver. The first onResume sends the
 * auth request behind a progress dialog. Either the broadcast, a failed send or a later resume
 * with no reply ends the flow through answer. answer acts at most once and gives the Callback,
 * here a LoginCallback3, either the code or an error message.
 */
package com.netease.mpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.dodola.rocoo.Hack;
import com.netease.mpay.auth.WeixinAuthState;
import com.netease.mpay.widget.ProgressDialog;
import com.netease.mpay.widget.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The weixin_login page: sends WeChat's login request, and takes its answer from the local
 * broadcast WeixinHandlerActivity sends (a code, or why there is none) to the Callback.
 */
public class WeixinLoginPage extends BaseActivity {
    String gameId;
    String userType;
    ProgressDialog progressDialog;
    private MpayConfig config;
    private Callback callback;
    /**
     * Set on the first onResume, so that later resumes, such as the return from WeChat, never send
     * a second request.
     */
    private boolean requestSent;
    /**
     * Set by the first call to answer; every later answer, whether from a broadcast or a refresh,
     * is ignored, so the Callback hears only once.
     */
    private boolean answered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAnswer(intent);
        }
    };

    /**
     * Exactly one of these is called, once per page, from answer.
     */
    interface Callback {
        void onCancel(String desc);

        void onCodeReceived(String code);
    }

    public WeixinLoginPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        config = (MpayConfig) intent.getSerializableExtra("1");
        // A missing config falls back to defaults, so the orientation call below always has one.
        if (config == null) {
            config = new MpayConfig();
        }
        LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        callback = new LoginCallback3(this);
        // Registered here, before onResume sends the request, so an answer that arrives at any
        // point afterwards is caught.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, WeixinAuthState.WeixinBroadcasts.buildIntentFilter());
    }

    /**
     * Called when the host resumes: the first time it sends the request; later, the user came
     * back from WeChat, whose answer may still be on its way, so the check waits a moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!requestSent) {
            requestSent = true;
            sendRequest();
        } else {
            new Handler().postDelayed(new RefreshRunnable(this), 500);
        }
    }

    private void sendRequest() {
        // The value from getState is used as the app id, both for creating the API and for
        // registering the app with WeChat.
        String appId = WeixinAuthState.getState();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fresh state string from StateVerifier goes with each request.
        req.state = new WeixinAuthState.StateVerifier(activity).generateState();
        progressDialog = ProgressDialog.create(activity, R.layout.netease_mpay__login_progress_dialog,
                R.id.netease_mpay__login_text, activity.getString(R.string.netease_mpay__login_login_in_progress), false);
        // The dialog stays up until answer runs: it is dismissed on failure and left showing when
        // a code arrives.
        progressDialog.show();
        // When sendReq returns false, the login fails at once with the generic failure message,
        // and no broadcast is awaited.
        if (!api.sendReq(req)) {
            answer(null, activity.getString(R.string.netease_mpay__login_oauth_weixin_login_failed));
        }
    }

    /**
     * Back from WeChat with no answer: the user left the login there.
     */
    void refresh() {
        // Does nothing once an answer has been given, or after the host is destroyed, so the
        // Callback never acts on a dead page.
        if (!answered && !isDestroyed()) {
            answer(null, activity.getString(R.string.netease_mpay__login_oauth_weixin_login_failed));
        }
    }

    void onAnswer(Intent intent) {
        try {
            // parseResult either returns the code or throws; the exception's message becomes the
            // cancel reason.
            answer(WeixinAuthState.WeixinBroadcasts.parseResult(intent), null);
        } catch (WeixinAuthState.WeixinAuthException e) {
            answer(null, e.getErrorMessage());
        }
    }

    private void answer(String code, String error) {
        if (answered) {
            return;
        }
        answered = true;
        // Stops any further broadcast from reaching onAnswer.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        if (code != null) {
            callback.onCodeReceived(code);
            return;
        }
        // Null only if an answer came before the first onResume created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        callback.onCancel(error);
    }

    // called when the host is destroyed
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here as well, for the case where answer never ran.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }
}
