package com.netease.mpay;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.WeixinPayResponse;
import com.netease.mpay.task.WeixinPayTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * WeChat pay (action "weixinpay"): the server's WeChat pay web page, whose weixin:// links open
 * WeChat. Whether WeChat took the money is the server's word: the return button and back ask it,
 * and end the page paid, or else with an unknown outcome (ResultSetter.finishWithError). Extras as
 * the other channel pages': "5", "user_type", "10", "3" and "0" the order.
 */
public class WeixinPayPage extends BaseActivity {
    /**
     * Ends the host activity with the outcome; it is created in onPostCreate, which every
     * finishing path relies on.
     */
    ResultSetter resultSetter;
    /**
     * Shared by the task-error alert and the WeChat-not-installed message.
     */
    ConfirmDialog dialog;

    public WeixinPayPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        resultSetter = new ResultSetter(activity);
        dialog = new ConfirmDialog(activity);
        Intent intent = activity.getIntent();
        // Only the screen orientation uses the config; without the "10" extra the orientation is
        // left as it is.
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("10");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        setTitle(activity.getString(R.string.netease_mpay__weixinpay_title));
        activity.setContentView(R.layout.netease_mpay__channel_weixinpay);
        activity.findViewById(R.id.netease_mpay__wxpay_pay_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end();
            }
        });
        // The task needs both "3" and "0"; if either is missing, the page ends with error 2
        // without calling the server.
        if (intent.getStringExtra("3") == null || intent.getStringExtra("0") == null) {
            resultSetter.finishWithError(2);
            return;
        }
        // The extras go to the task in the order "5", "user_type", "0", "3".
        new WeixinPayTask(activity, intent.getStringExtra("5"), intent.getStringExtra("user_type"),
                intent.getStringExtra("0"), intent.getStringExtra("3"), new PayCallback()).execute();
    }

    class PayCallback implements ResultCallback {
        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public void onSuccess(Object result) {
            // The task may finish after the page is gone; its views are then left alone.
            if (isDestroyed()) {
                return;
            }
            WebView page = (WebView) activity.findViewById(R.id.netease_mpay__wxpay_h5_webview);
            // The server's pay page runs with JavaScript enabled; the lint warning for this is
            // suppressed above.
            page.getSettings().setJavaScriptEnabled(true);
            page.setWebViewClient(new PayPageClient());
            // The result is cast to WeixinPayResponse, so any other result type would throw
            // ClassCastException here.
            page.loadUrl(((WeixinPayResponse) result).url);
        }

        @Override
        public void onError(ErrorType errorType, String message) {
            if (isDestroyed()) {
                return;
            }
            // An expired token shows its own message and ends the page as cancelled once
            // confirmed; any other error shows the server's message and ends it with error 2.
            final boolean expired = errorType.isTokenExpired();
            dialog.showAlert(expired ? activity.getString(R.string.netease_mpay__login_login_failed_token_expired) : message,
                    activity.getString(R.string.netease_mpay__mpay_confirm_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (expired) {
                                resultSetter.finishWithCancel();
                            } else {
                                resultSetter.finishWithError(2);
                            }
                        }
                    });
        }
    }

    class PayPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any other URL returns false, so the web view loads it itself.
            if (!url.startsWith("weixin://")) {
                return false;
            }
            try {
                // Hands the link to whichever app handles it; if none does, the not-installed
                // message shows and the page stays open.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                dialog.showError(activity.getString(R.string.netease_mpay__weixinpay_weixin_not_install),
                        activity.getString(R.string.netease_mpay__mpay_confirm_sure));
            }
            return true;
        }
    }

    void end() {
        Intent intent = activity.getIntent();
        // The check gets the extras "5", "user_type" and "0", the same ones the pay task used.
        new PayChannels.PaidCheck(activity, intent.getStringExtra("5"), intent.getStringExtra("user_type"),
                intent.getStringExtra("0"), new Runnable() {
                    @Override
                    public void run() {
                        resultSetter.finishWithError(2);
                    }
                }).execute();
    }

    @Override
    public boolean canGoBack() {
        // Always returns true: back is taken over by end and its server check.
        end();
        return true;
    }
}
