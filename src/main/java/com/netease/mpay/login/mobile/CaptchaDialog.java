/*
 * Builds a dialog whose message shows a content string and a captcha, each tappable to copy it.
 * When SmsHelper reports that the device can send SMS, the dialog offers a send button and a
 * cancel button; otherwise the send button and its divider are hidden and a single confirm button
 * remains. The listener classes reach the dialog, activity and resources through this object's
 * fields.
 */
package com.netease.mpay.login.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.SmsHelper;
import com.netease.mpay.widget.TextHelper;

public class CaptchaDialog {
    Resources resources;

    Dialog dialog;
    Activity activity;

    public CaptchaDialog(Activity activity, String phone, String content, String captcha) {
        this.activity = activity;
        // This must be set before setupMessage runs, because setupMessage reads resources to load
        // the message template.
        this.resources = activity.getResources();
        dialog = new Dialog(activity, R.style.NeteaseMpay_AlertDialog);
        dialog.setContentView(R.layout.netease_mpay__login_upload_sms_dialog);
        dialog.setCancelable(true);
        // The back key may cancel the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        TextView messageView = (TextView) dialog.findViewById(R.id.netease_mpay__alert_message);
        setupMessage(messageView, content, captcha);

        if (SmsHelper.canSendSms(activity)) {
            setupButtons(content, captcha);
        } else {
            setupSingleButton();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setupMessage(TextView messageView, String content, String captcha) {
        // The template's two placeholders take content first and captcha second; each gets its own
        // copy listener below.
        String message = String.format(
                resources.getString(R.string.netease_mpay__login_upload_sms),
                content,
                captcha);
        TextHelper.setClickableText(messageView, message, content, new CopyFirstTextClickListener(this, content), captcha, new CopySecondTextClickListener(this, captcha));

    }

    private void setupButtons(String content, String captcha) {

        Button positiveButton = (Button) dialog.findViewById(R.id.netease_mpay__alert_positive);
        Button negativeButton = (Button) dialog.findViewById(R.id.netease_mpay__alert_negative);
        positiveButton.setText(R.string.netease_mpay__login_send_captcha);
        negativeButton.setText(R.string.netease_mpay__login_cancel);
        // content fills the listener's phone field and captcha fills its code field.
        positiveButton.setOnClickListener(new SendCaptchaClickListener(this, content, captcha));
        negativeButton.setOnClickListener(new CaptchaCancelClickListener(this));
    }

    private void setupSingleButton() {
        // Only the negative button stays visible, relabeled as a confirm button that just closes
        // the dialog.
        dialog.findViewById(R.id.netease_mpay__alert_positive).setVisibility(View.GONE);
        dialog.findViewById(R.id.netease_mpay__button_dividing_line).setVisibility(View.GONE);
        Button negativeButton = (Button) dialog.findViewById(R.id.netease_mpay__alert_negative);
        negativeButton.setText(R.string.netease_mpay__login_confirmed);
        negativeButton.setOnClickListener(new ConfirmDismissClickListener(this));
    }

    /**
     * Nothing appears until this is called; the constructor only builds the dialog.
     */
    public void show() {
        dialog.show();
    }

}
