/*
 * Presenter for the paying screen that replays a request prepared earlier: in payState 902 it
 * sends a clone of the stored short-password setup request, otherwise a clone of the stored pay
 * request to charge.htm. Replies go to ShortPwdSetListener or PayResponseListener, errors are
 * shown by toast and view, and cancelling posts either the success string event or a user-exit
 * result.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.JsonResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.fragment.PayingView;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class PayProcessPresenter extends PayBasePresenter {

    private IOnResponseListener responseListener;

    String payUrl = "charge.htm";

    public PayProcessPresenter(PayingView paying) {
        super(paying);

        responseListener = new PayResponseListener(this, (BaseActivity) view.getActivity());
    }

    @Override
    public void start() {
        // Clears any earlier indicator so the message set below replaces it.
        view.hideLoading();

        //902 时先设置短密
        if (CoreSettings.payState == 902) {
            view.showLoading("设置密码中");
            // When no request was stored, the loading message is shown but no request is started.
            if (CoreSettings.shortPwdSetRequest != null) {
                // A clone is started, so the object kept in CoreSettings is not itself the one
                // sent.
                BaseRequest clone = BaseRequest.getCloneRequest(CoreSettings.shortPwdSetRequest);
                clone.startRequest("set_short_pay_pwd.htm", new ShortPwdSetListener(this, (BaseActivity) view.getActivity()));
            }
        } else {
            view.showLoading("支付请求中");
            if (CoreSettings.payRequest != null) {
                BaseRequest clone = BaseRequest.getCloneRequest(CoreSettings.payRequest);
                clone.startRequest(payUrl, responseListener);
            }
        }
    }

    @Override
    public void onError(JsonResponse response) {
        view.hideLoading();
        // For 050004 the screen shows only a toast and, one second later, ErrorEventTask posts the
        // error as a ResultEvent; any other code keeps the user here with the error hint shown.
        if ("050004".equals(response.errorCode)) {
            ToastUtil.show(view.getActivity(), response.errorMessage);
            new DelayedTask(1000, new ErrorEventTask(this, response)).execute();

        } else {
            ToastUtil.show(view.getActivity(), response.errorMessage);
            view.showError(response.errorHint);
        }
    }

    @Override
    public void onCancel() {
        // During short-password setup, cancelling posts the same success string event that a
        // successful setup posts in ShortPwdSetListener.
        if (CoreSettings.payState == 902) {
            EventBus.getDefault().post("succ_pay_paying");
        } else {
            EventBus.getDefault().post(new ResultEvent("-100", "用户手动退出该业务"));
        }
    }
}
