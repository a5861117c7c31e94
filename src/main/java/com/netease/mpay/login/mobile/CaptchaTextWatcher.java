/*
 * Keeps the login button in step with the captcha field and reports the first non-blank entry
 * once. Only afterTextChanged does any work, and it rereads the field from the owner rather than
 * using the Editable passed in.
 */
package com.netease.mpay.login.mobile;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.mpay.AppConfig;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.Reporter;

class CaptchaTextWatcher implements TextWatcher {
    final SmsCaptchaFragment owner;

    CaptchaTextWatcher(SmsCaptchaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so input made only of spaces counts as empty and keeps the button
        // disabled.
        String captcha = owner.captchaInput.getText().toString().trim();
        ActivityFinisher.setButtonEnabled(owner.loginButton, !captcha.equals(""));
        // autoSmsSent is shared with the owner and reset in its onCreate, so this report fires at
        // most once per fragment creation.
        if (owner.loginConfig.reportEnabled && !owner.autoSmsSent && !captcha.equals("")) {
            owner.autoSmsSent = true; // 首次输入验证码时只上报一次
            Reporter.getInstance(owner.activity, AppConfig.signKey).report(owner.activity, owner.loginConfig.productId, DeviceUtils.getDeviceId(owner.activity),
                    "mobile_account", "input_code", "");
        }
    }
}
