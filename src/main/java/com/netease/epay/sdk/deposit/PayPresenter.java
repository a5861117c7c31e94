/*
 * Presenter for the pay form. onPayClick works out the amount to show and whether paying is
 * allowed, then opens the pay bar; submitPay builds two requests from the same parameters, sends
 * the one that includes payPwd to pay.htm through PayRequestListener, and keeps the other, without
 * payPwd, for PayResultHandler to store in CoreSettings for a later charge. Cancelling posts a
 * user-exit ResultEvent, and the chooser and discount pages open as dialogs.
 */
package com.netease.epay.sdk.deposit;

import android.view.View;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.model.BalanceInfo;
import com.netease.epay.sdk.model.HongbaoParser;
import com.netease.epay.sdk.data.PromotionHelper;
import com.netease.epay.sdk.data.VoucherHelper;
import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.DeviceInfoRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.fragment.ChooserPage;
import com.netease.epay.sdk.ui.fragment.DiscountPage;
import com.netease.epay.sdk.ui.fragment.PayCallback;
import com.netease.epay.sdk.ui.fragment.PayFormView;
import com.netease.epay.sdk.util.DialogUtil;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.Iterator;

import org.json.JSONObject;

public class PayPresenter implements PayCallback {

    PayFormView view;

    /**
     * shortPayRequest carries every parameter and is cleared when its reply arrives; payRequest
     * omits payPwd and outlives the reply.
     */
    BaseRequest payRequest, shortPayRequest;

    String payUrl = "pay.htm";

    private IOnResponseListener  responseListener;

    public PayPresenter(PayFormView view){
        this.view = view;
        responseListener = new PayRequestListener(this, (BaseActivity) this.view.getActivity());
    }

    @Override
    public void onCancel() {
        EventBus.getDefault().post(new ResultEvent("-100", "用户手动退出该业务"));
    }

    @Override
    public void onPayClick(View anchor) {
        boolean couponEnabled, payEnabled = false;

        BigDecimal amount = PayInfo.getPayAmount();

        // A pay amount of zero or less is payable only with a card (payMethod 0 or above), and the
        // bar then shows chargeAmount instead; for example a pay amount of 0 with payMethod 1
        // shows ￥ plus chargeAmount, while the same amount with payMethod -1 leaves paying
        // disabled.
        if (amount.compareTo(new BigDecimal("0")) <= 0) {
            if (CoreSettings.payMethod >= 0) {
                payEnabled = true;
                amount = PayInfo.chargeAmount;
            }
        } else {
            payEnabled = true;
        }

        // The coupon option is on only when a coupon exists and is marked available.
        couponEnabled = PayInfo.coupon != null && PayInfo.coupon.available;

        String payMethod = getPayMethodText();
        view.showPayBar(anchor, "￥" + amount, "￥" + PayInfo.totalAmount, couponEnabled, payMethod, true, payEnabled);
    }

    @Override
    public void submitPay(JSONObject params) {
        shortPayRequest = new DeviceInfoRequest(false, true);
        payRequest = new DeviceInfoRequest(false, true);

        //逐个加入参数，payRequest 不带 payPwd
        if (params != null) {
            for (Iterator<String> iterator = params.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                Object value = params.opt(key);
                shortPayRequest.addParam(key, value);
                if (!"payPwd".equals(key) && payRequest != null) {
                    payRequest.addParam(key, value);
                }
            }

            // Every negative pay method, including -1 and -100, is sent as balance; 0 and above as
            // quickpay.
            if (CoreSettings.payMethod < 0) {
                shortPayRequest.addParam("payMethod", "balance");
                payRequest.addParam("payMethod", "balance");
            } else {
                shortPayRequest.addParam("payMethod", "quickpay");
                payRequest.addParam("payMethod", "quickpay");
            }

            // The same selected hongbao, voucher and first promotion ids go into both requests.
            shortPayRequest.addParam("hongbaoIds", HongbaoParser.getSelectedIds());
            shortPayRequest.addParam("voucherId", VoucherHelper.getVoucherId());
            shortPayRequest.addParam("promotionId", PromotionHelper.getPromotionId(0));

            payRequest.addParam("hongbaoIds", HongbaoParser.getSelectedIds());
            payRequest.addParam("voucherId", VoucherHelper.getVoucherId());
            payRequest.addParam("promotionId", PromotionHelper.getPromotionId(0));
        }
        view.showLoading("支付请求中");
        // Only shortPayRequest is sent now; payRequest waits for PayResultHandler to store it.
        if (shortPayRequest != null) {
            shortPayRequest.startRequest(payUrl, responseListener);
        }
    }

    @Override
    public void openPayChooser() {
        DialogUtil.show(ChooserPage.create(), "payChooser", view.getActivity());
    }

    @Override
    public void openDiscount() {
        DialogUtil.show(DiscountPage.create(), "discountFrag", view.getActivity());
    }

    /**
     * Returns an empty string when no case matches, for example payMethod -2, or -100 when the
     * user is neither NOT_ACTIVE with enough balance nor has any quick-pay card.
     */
    String getPayMethodText() {
        String payInfo = "";
        if (CoreSettings.payMethod >= 0) {
            payInfo = AppState.getCardText(CoreSettings.payMethod);
        } else if (CoreSettings.payMethod == -1) {
            payInfo = BalanceInfo.getDisplayText();
        } else if (CoreSettings.payMethod == -100) {
            // In the -100 state a NOT_ACTIVE user whose balance covers chargeAmount is shown the
            // balance; otherwise the first card, index 0, is shown if any quick-pay card exists.
            if ("NOT_ACTIVE".equals(PayInfo.userType) && BalanceInfo.isEnough(PayInfo.chargeAmount)) {
                payInfo = BalanceInfo.getDisplayText();
            } else if (AppState.hasQuickPay()) {
                payInfo = AppState.getCardText(0);
            }
        }
        return payInfo;
    }

}
