/*
 * Runs an Alipay payment inside a presenter-driven activity. onCreate reads the order id, pay
 * token, amount and limit extras, finishes with an error if the order id or token is missing, and
 * otherwise either starts the order directly or first starts a mobile verification task when the
 * stored pay count or total amount has reached its limit. AlipayPayTask calls the Alipay SDK off
 * the main thread, parses the raw reply into an AlipayResult and finishes through ResultSetter. On
 * success it first adds the amount to the locally stored ConsumeRecord that the limit check reads.
 * The isPaying flag, set when the order starts, decides how back and cancel behave.
 */
package com.netease.mpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alipay.sdk.app.PayTask;
import com.netease.mpay.server.response.OrderInit;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.ConsumeRecord;
import com.netease.mpay.task.AlipayTask;
import com.netease.mpay.task.MobileTask;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;

public class AlipayPayPresenter extends BaseActivityPresenter {

    enum PayResultStatus {
        SUCCESS, FAILURE, UNKNOWN
    }

    private class AlipayResult {
        private String resultStatus;
        private String resultContent;

        public AlipayResult(String rawResult) {
            if (TextUtils.isEmpty(rawResult))
                return;
            // The raw reply is a ";"-separated list of key={value} parts, and each part is checked
            // against the known keys.
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = extractField(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    resultContent = extractField(resultParam, "result");
                }
            }
        }

        // Returns the text between "fieldName={" and the last "}".
        private String extractField(String source, String fieldName) {
            String keyWithBrace = fieldName + "={";
            int startPos = source.indexOf(keyWithBrace);
            // For "resultStatus={9000}" the key "resultStatus={" starts at 0 and is 14 characters
            // long, and the last "}" is at 18, so the result is "9000".
            int endPos = source.lastIndexOf("}");
            return source.substring(startPos + keyWithBrace.length(), endPos);
        }

        public PayResultStatus getResult() {
            // Status 9000 is success, 4000 and 6001 are failure, and anything else, including a
            // null status from an empty reply, is unknown.
            if (TextUtils.equals(resultStatus, "9000")) {
                return PayResultStatus.SUCCESS;
            } else if (TextUtils.equals(resultStatus, "4000") ||
                    TextUtils.equals(resultStatus, "6001")) {
                return PayResultStatus.FAILURE;
            }
            return PayResultStatus.UNKNOWN;
        }
    }

    class AlipayPayTask extends AsyncTask<String, Object, AlipayResult> {
        @Override
        protected AlipayResult doInBackground(String... orderInfo) {
            // PayTask.pay blocks until the Alipay flow returns, which is why it runs in
            // doInBackground and not on the main thread.
            PayTask alipay = new PayTask(activity);
            String rawResult = alipay.pay(orderInfo[0], true);
            return new AlipayResult(rawResult);
        }

        @Override
        protected void onPostExecute(AlipayResult alipayResult) {
            super.onPostExecute(alipayResult);
            // If the activity is already closing, the result is dropped and no record is saved.
            if (activity.isFinishing())
                return;
            PayResultStatus res = alipayResult.getResult();
            switch (res) {
                case SUCCESS:
                    // The first successful payment creates a record with count 1 and this amount;
                    // later ones add one to the count and add the amount to the total.
                    if (null == consumeRecord) {
                        consumeRecord = new ConsumeRecord();
                        consumeRecord.payCount = 1;
                        consumeRecord.payAmount = Double.valueOf(amount);
                    } else {
                        consumeRecord.payCount++;
                        consumeRecord.payAmount += Double.valueOf(amount);
                    }
                    // Saving here lets the limit check in the next onCreate see this payment.
                    accountStore.getConsumeRecordStore().save(consumeRecord);
                    payView.finishWithSuccess();
                    break;
                case FAILURE:
                    // A definite failure ends with a state result, and an unknown status ends with
                    // an error result; both use code 2.
                    payView.finishWithState(2);
                    break;
                default:
                    payView.finishWithError(2);
                    break;
            }

        }
    }

    /**
     * Set by startAlipayOrder and read by canGoBack and onCancel to decide whether leaving ends
     * the activity with an error.
     */
    private boolean isPaying = false;
    private String amount;
    private LocalAccountStore accountStore;
    private ConsumeRecord consumeRecord;
    private int minCount;
    private int maxAmount;
    private String payChannelFilter;
    private String userType;
    private String orderId;
    private String payToken;
    private String extraInfo;
    String userId;
    ResultSetter payView;

    public AlipayPayPresenter(FragmentActivity activity) {
        super(activity);
    }

    private void finishWithResult(String res) {
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        // The result string goes under bundle key "0" with result code 7, and the activity closes
        // right after.
        bundle.putString("0", res);
        result.putExtras(bundle);
        activity.setResult(7, result);
        activity.finish();
    }

    private void applyTitle() {
        super.setTitle(activity.getResources().getString(R.string.netease_mpay__alipay_title));
    }

    final void enableSecureWindow() {
        Window window = activity.getWindow();
        // getWindow can return null, so flags are only changed when a window exists. The mask
        // clears FLAG_FULLSCREEN while FLAG_FORCE_NOT_FULLSCREEN is set.
        if (null != window)
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    final void startAlipayOrder() {
        // Marked as paying before the task starts, so a back or cancel during the order is treated
        // as an interrupted payment.
        isPaying = true;
        new AlipayTask(activity, userId, userType, payToken, extraInfo, new ResultDialogCallback(this)).start();
    }

    @Override
    protected PresenterArgs parseArgs(Intent intent) {
        // Maps the user id, user type, serialized config and the two extra-info extras into the
        // presenter arguments.
        return new PresenterArgs(
                intent.getStringExtra("5"),
                intent.getStringExtra("user_type"),
                (MpayConfig) intent.getSerializableExtra("10"),
                new ExtraInfo(
                        intent.getBooleanExtra("17", false),
                        intent.getStringExtra("19")
                )
        );
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payView = new ResultSetter(activity);

        Intent intent = activity.getIntent();
        this.orderId = intent.getStringExtra("1");
        this.payToken = intent.getStringExtra("3");

        // Both the order id and the pay token are required; without either, the activity ends with
        // error 2 and nothing else is read.
        if (null == orderId || null == payToken) {
            payView.finishWithError(2);
        } else {
            this.userId = intent.getStringExtra("5");
            this.userType = intent.getStringExtra("user_type");
            this.extraInfo = intent.getStringExtra("0");
            OrderInit.PayChannel selectedPaychannel = intent.getParcelableExtra("20");
            // An amount on the selected pay channel takes priority over the plain amount extra
            // "9".
            if (null != selectedPaychannel) {
                this.amount = selectedPaychannel.amount;
            } else {
                this.amount = intent.getStringExtra("9");
            }
            // A limit left at its default of 0 turns that limit off; if both are 0 the order
            // starts with no check.
            this.minCount = intent.getIntExtra("11", 0);
            this.maxAmount = intent.getIntExtra("12", 0);
            this.payChannelFilter = intent.getStringExtra("13");

            applyTitle();

            accountStore = new LocalAccountStore(activity, userId);
            consumeRecord = accountStore.getConsumeRecordStore().load();
            // Mobile verification is required once the pay count or the accumulated amount reaches its limit.
            if (0 != minCount || 0 != maxAmount) {
                // With a filter present, verification runs unless both the count and the projected
                // total stay under their limits. For example, with minCount 3, maxAmount 500,
                // count 2, stored total 450 and amount 60, the total is 510, which is not under
                // 500, so verification runs.
                if (null != payChannelFilter && !(consumeRecord.payCount < minCount && (consumeRecord.payAmount + Double.valueOf(amount)) < maxAmount)) {
                    getPresenter().startTask(new MobileTask(activity, userId, userType, MobileTask.Action.ALIPAY_VERIFY).setTarget(extraInfo));
                } else {
                    startAlipayOrder();
                }
            } else {
                startAlipayOrder();
            }
        }
    }

    @Override
    public void closeWindow() {
        finishWithResult("0");
    }

    @Override
    public boolean canGoBack() {
        // While paying, or when there is no page view, back ends the activity with error 2 and
        // reports the event as handled.
        if (isPaying || null == pageView) {
            payView.finishWithError(2);
            return true;
        }
        return super.canGoBack();
    }

    @Override
    public boolean onCancel() {
        super.onCancel();
        // Cancel closes with result "0" only when no order has started; it always reports the
        // event as handled.
        if (!isPaying) {
            finishWithResult("0");
        }
        return true;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry resets the count and total to zero and saves them, so the next limit check
        // starts from a clean record, and then starts the order again.
        if (null == consumeRecord)
            consumeRecord = new ConsumeRecord();
        consumeRecord.payCount = 0;
        consumeRecord.payAmount = 0.0;
        accountStore.getConsumeRecordStore().save(consumeRecord);

        startAlipayOrder();
    }

    @Override
    public void onPayFailed() {
        super.onPayFailed();
        // A failed payment closes the activity with result "1" through the same result path as
        // closeWindow.
        finishWithResult("1");
    }
}
