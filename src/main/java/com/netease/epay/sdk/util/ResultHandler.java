package com.netease.epay.sdk.util;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.net.JsonResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.fragment.PayingView;

import de.greenrobot.event.EventBus;

/**
 * Routes a pay reply: paid, a further step the server asks for, or an error.
 */
public class ResultHandler {
    /** The server wants an SMS code before it goes on. */
    static final String SMS_REQUIRED = "060001";
    /** The pay goes on as a charge of the chosen card. */
    static final String CHARGE_REQUIRED = "060002";
    /** A short password must be set before the pay goes on. */
    static final String SET_SHORT_PWD = "060003";

    public JsonResponse errorResponse;
    /** The page that shows this reply's error itself, or null. */
    private PayingView view;

    public void handle(JsonResponse response, BaseActivity activity, Object unused, PayingView view) {
        // The page is set on every call, so a null clears the page of the last reply.
        this.view = view;
        if (response.isSuccess()) {
            // A success posts its own code, not the reply's.
            EventBus.getDefault().post(new ResultEvent("060007", response.message));
        } else if (SMS_REQUIRED.equals(response.code)) {
            // This route does nothing here unless a subclass overrides onSmsRequired.
            onSmsRequired(activity);
        } else if (CHARGE_REQUIRED.equals(response.code) || SET_SHORT_PWD.equals(response.code)) {
            // The hook runs before payState changes and before the dialog opens.
            onBeforeRequest();
            if (SET_SHORT_PWD.equals(response.code)) {
                // Only a set-short-pwd reply sets 902, and it does so before the dialog is shown.
                CoreSettings.payState = 902;
            }
            DialogUtil.show(PayingView.create(), "paying", activity);
        } else {
            onPayError(response, activity);
        }
    }

    protected void onBeforeRequest() {
    }

    protected void onPayError(JsonResponse response, BaseActivity activity) {
        // This keeps the last error. A later success leaves it in place.
        errorResponse = response;
        if (view != null) {
            view.onError(response);
        } else {
            // With no page, a toast shows the error. An empty message shows nothing.
            ToastUtil.show(activity, response.errorMessage);
        }
    }

    protected void onSmsRequired(BaseActivity activity) {
    }
}
