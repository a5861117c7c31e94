/*
 * Runs the payment step after a QR code scan: launch packs the game id, config, Weibo options and
 * a PayInfo into Bundle extras and opens the "scan_code_pay" screen through MpayActivity. There,
 * onPostCreate shows a loading view, rebuilds payInfo from the extras, ends early if it lacks pay
 * data, and creates the LoginRequester. The first visible moment calls startPayment, which looks
 * up the stored account for the pay user and either shows a no-account dialog, pays an order
 * through the requester, or ends at once for index pay. Results used: 1 after payment or a
 * dismissing dialog, 2 with failure text, 3 on cancel, 4 for index pay.
 */
package com.netease.mpay.scancode;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.mpay.BaseActivity;
import com.netease.mpay.LoginTypeChecker;
import com.netease.mpay.Logger;
import com.netease.mpay.MpayActivity;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.PaymentCallback;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.GameInfo;
import com.netease.mpay.server.response.SerializableResponse;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

public class ScanCodePayPresenter extends BaseActivity {

    public abstract static class PayInfo {
        abstract String getUserId();

        /**
         * Order pay needs QR code info with a user; index pay needs an init-pay response and a
         * non-empty user id. Any other subclass returns false, so onPostCreate ends the screen.
         */
        boolean hasPayData() {
            if (this instanceof OrderPayInfo) {
                return ((OrderPayInfo) this).qrCodeInfo != null && ((OrderPayInfo) this).qrCodeInfo.user != null;
            } else if (this instanceof IndexPayInfo) {
                return ((IndexPayInfo) this).initPay != null && !TextUtils.isEmpty(((IndexPayInfo) this).userId);
            }

            return false;
        }
    }

    String gameId;
    private String userType;
    MpayConfig config;
    private PayInfo payInfo;

    boolean weiboSsoEnabled = false;
    String weiboAppKey;
    String weiboRedirectUrl;

    private Resources resources;

    private boolean started;

    LoginRequester processor;

    public static enum PayAction {
        ORDER_PAY, ORDER_INDEX_PAY;
        /**
         * Reverses the ordinal stored by launch, so reordering constants changes what stored
         * indices mean. The missing-extra default of -1 throws inside values(), is logged, and
         * yields null.
         */
        static PayAction fromIndex(int index) {
            PayAction action = null;
            try {
                action = values()[index];
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.logException(e);
            }
            return action;
        }
    }

    /**
     * Each constant's name() is the Bundle key, written in launch and read back in
     * readIntentExtras.
     */
    private static enum ExtraKey {
        GAME_ID, MPAY_CONFIG, QR_CODE_PAY_ACTION, QR_CODE_INFO, USER_ID, QR_CODE_INIT_PAY,
        WEIBO_SSO_ENABLE, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, USER_TYPE
    }

    public static class OrderPayInfo extends PayInfo {
        GameInfo qrCodeInfo;

        public OrderPayInfo(GameInfo qrCodeInfo) {
            this.qrCodeInfo = qrCodeInfo;
        }

        @Override
        String getUserId() {
            return (this.qrCodeInfo != null && this.qrCodeInfo.user != null) ? this.qrCodeInfo.user.userId : null;
        }
    }

    public static class IndexPayInfo extends PayInfo {
        String userId;
        SerializableResponse initPay;

        public IndexPayInfo(String _userId, SerializableResponse _initPay) {
            this.userId = _userId;
            this.initPay = _initPay;
        }

        @Override
        public String getUserId() {
            return this.userId;
        }
    }

    public ScanCodePayPresenter(FragmentActivity _activity){
        super(_activity);
    }

    /**
     * The action ordinal tells readIntentExtras which PayInfo to rebuild; a payInfo of neither
     * subclass stores no action, which later ends the screen with the no-user message. USER_TYPE
     * is always "webPay". With a null request code the screen starts without returning a result to
     * the caller.
     */
    public static void launch(Activity activity, String gameId, MpayConfig config,
                              PayInfo payInfo,
                              boolean weiboSsoEnable, String weiboAppKey, String weiboRedirectUrl,
                              Integer encryptedRequestCode) {
        Bundle extras = new Bundle();

        extras.putString(ExtraKey.GAME_ID.name(), gameId);
        extras.putString(ExtraKey.USER_TYPE.name(), "webPay");

        extras.putSerializable(ExtraKey.MPAY_CONFIG.name(), config);

        if (payInfo instanceof OrderPayInfo) {
            extras.putInt(ExtraKey.QR_CODE_PAY_ACTION.name(), PayAction.ORDER_PAY.ordinal());
            extras.putSerializable(ExtraKey.QR_CODE_INFO.name() , ((OrderPayInfo)payInfo).qrCodeInfo);
        } else if (payInfo instanceof IndexPayInfo) {
            extras.putInt(ExtraKey.QR_CODE_PAY_ACTION.name(), PayAction.ORDER_INDEX_PAY.ordinal());
            extras.putString(ExtraKey.USER_ID.name(), ((IndexPayInfo)payInfo).userId);
            extras.putSerializable(ExtraKey.QR_CODE_INIT_PAY.name(), ((IndexPayInfo)payInfo).initPay);
        }

        extras.putBoolean(ExtraKey.WEIBO_SSO_ENABLE.name(), weiboSsoEnable);
        extras.putString(ExtraKey.WEIBO_APP_KEY.name(), weiboAppKey);
        extras.putString(ExtraKey.WEIBO_REDIRECT_URL.name(), weiboRedirectUrl);

        Intent intent = MpayActivity.getLaunchIntent(activity, "scan_code_pay", extras);
        if (encryptedRequestCode != null) {
            activity.startActivityForResult(intent, encryptedRequestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Result code 2 carries the description under extra key "11"; the other exits use codes 1, 3
     * and 4 with no data.
     */
    private void finishWithResult(String description) {
        Intent data = new Intent();
        Bundle extras = new Bundle();

        extras.putString("11", description);
        data.putExtras(extras);

        this.activity.setResult(2, data);
        this.activity.finish();
    }

    private void showLoadingView() {
        this.activity.setContentView(R.layout.netease_mpay__loading);
        View loadingView = this.activity.findViewById(R.id.netease_mpay__loading_background);
        Animation rotation = AnimationUtils.loadAnimation(this.activity, R.anim.netease_mpay__loading_rotate);

        loadingView.startAnimation(rotation);
    }

    /**
     * Runs once, after onPostCreate has checked payInfo and built processor. A user id with no
     * stored account, or an account with an empty token, stops here behind a dialog instead of
     * paying.
     */
    final void startPayment() {
        LocalAccountStore store = new LocalAccountStore(activity, gameId);
        DeviceInfo deviceInfo = store.devices().load();

        UserInfo userInfo = store.accounts().findByUid(payInfo.getUserId());
        if (userInfo == null || TextUtils.isEmpty(userInfo.token)) {
            // qrCodeInfo.user is non-null here because hasPayData required it. For an order whose
            // QR user has account type 2 while type-2 accounts are stored, only an alert is shown
            // and its button finishes with result 1; otherwise the user can confirm or cancel.
            if (payInfo instanceof OrderPayInfo && ((OrderPayInfo)payInfo).qrCodeInfo.user.accountType == 2 && store.accounts().listByType(2).size() > 0) {
                new ConfirmDialog(activity).showAlert(resources.getString(R.string.netease_mpay__login_scancode_pay_noguest_msg), resources.getString(R.string.netease_mpay__login_scancode_pay_noaccount_ok), new CancelClickListener(this));
            } else {
                new ConfirmDialog(activity).showConfirm(
                        resources.getString(R.string.netease_mpay__login_scancode_pay_noaccount_msg),
                        resources.getString(R.string.netease_mpay__login_scancode_pay_noaccount_ok), new NoAccountConfirmListener(this),
                        resources.getString(R.string.netease_mpay__login_scancode_pay_noaccount_cancel), new CancelClickListener(this), false);
            }


            return;
        }

        if (payInfo instanceof OrderPayInfo) {
            OrderPayInfo orderPayInfo = (OrderPayInfo) payInfo;

            processor.payOrder(orderPayInfo.qrCodeInfo.orderId, deviceInfo.deviceId, userInfo, 1,
                    new PayResultCallback());
        } else if (payInfo instanceof IndexPayInfo) {
            // Index pay makes no request here and ends at once with result 4.
            finishForIndexPay();
        }
    }

    private class PayResultCallback implements PaymentCallback {

        @Override
        public void onFinish(int status) {
            // Status 1 ends with result 2 and a failure message; any other status ends with result
            // 1, the same code the cancel dialog uses.
            switch (status) {
                case 1:
                    finishWithResult(resources.getString(R.string.netease_mpay__login_scancode_pay_failure));
                    break;
                default:
                    finishAfterPayment();
                    break;
            }
        }

    }

    private void finishForIndexPay() {
        this.activity.setResult(4);
        this.activity.finish();
    }

    private void finishCancelled() {
        this.activity.setResult(3);
        this.activity.finish();
    }

    final void finishAfterPayment() {
        this.activity.setResult(1);
        this.activity.finish();
    }

    private void setChannelSelectorTitle() {
        super.setTitle(this.activity.getResources().getString(R.string.netease_mpay__channel_selector_title));
    }

    /**
     * A missing or out-of-range pay action leaves payInfo null. The Weibo and user type values are
     * read whatever the action is.
     */
    private void readIntentExtras() {
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra(ExtraKey.GAME_ID.name());
        config = (MpayConfig) intent.getSerializableExtra(ExtraKey.MPAY_CONFIG.name());


        PayAction action = PayAction.fromIndex(intent.getIntExtra(ExtraKey.QR_CODE_PAY_ACTION.name(), -1));
        if (action != null) {
            switch (action) {
                case ORDER_PAY:
                    payInfo = new OrderPayInfo((GameInfo) intent.getSerializableExtra(ExtraKey.QR_CODE_INFO.name()));
                    break;
                case ORDER_INDEX_PAY:
                    payInfo = new IndexPayInfo(intent.getStringExtra(ExtraKey.USER_ID.name()),
                            (SerializableResponse) intent.getSerializableExtra(ExtraKey.QR_CODE_INIT_PAY.name()));
                    break;
            }
        }

        weiboSsoEnabled = intent.getBooleanExtra(ExtraKey.WEIBO_SSO_ENABLE.name(), false);
        weiboAppKey = intent.getStringExtra(ExtraKey.WEIBO_APP_KEY.name());
        weiboRedirectUrl = intent.getStringExtra(ExtraKey.WEIBO_REDIRECT_URL.name());

        userType = intent.getStringExtra(ExtraKey.USER_TYPE.name());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 is handled: any non-zero result from it cancels this screen with
        // result 3, while 0 leaves it open.
        switch (requestCode) {
            case 2:
                if (resultCode != 0) {
                    finishCancelled();
                }
                break;
        }
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        super.onConfigChanged(newConfig);
        // Restores the loading layout and restarts its rotation after a configuration change.
        showLoadingView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onUserVisible(boolean isFirst) {
        super.onUserVisible(isFirst);
        // started keeps startPayment to a single call even if the screen becomes visible again.
        if (!started && isFirst) {
            started = true;
            startPayment();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.showLoadingView();
        // Must be set before the pay data check below, since finishWithResult reads its message
        // from these resources; readIntentExtras must also run before that check.
        resources = this.activity.getResources();

        this.readIntentExtras();
        if (payInfo == null || !payInfo.hasPayData()) {
            this.finishWithResult(resources.getString(R.string.netease_mpay__login_scancode_pay_no_user_msg));
            return;
        }

        // Without a config the current orientation is kept, but LoginRequester below still
        // receives the null config.
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(this.activity, config.mScreenOrientation);
        }

        started = false;

        processor = new LoginRequester(this.activity, config, gameId, userType);

        this.setChannelSelectorTitle();
    }

    @Override
    public boolean onHomeClick() {
        // The home button always cancels the screen with result 3, as a side effect.
        finishCancelled();
        return super.onHomeClick();
    }
}
