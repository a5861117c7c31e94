/*
 * What PayingActivity hands off: the pay method's next step, result and close events, and the back
 * key.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.event.CloseEvent;
import com.netease.epay.sdk.event.ResultEvent;

public interface PayingCallback {
    void dispatchPayMethod();

    void onPayEvent(ResultEvent event);

    void onPayClosed(CloseEvent event);

    void onBack();
}
