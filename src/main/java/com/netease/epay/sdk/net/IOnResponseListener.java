package com.netease.epay.sdk.net;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * Gets the reply body of a request on the main thread.
 */
public abstract class IOnResponseListener {
    protected BaseActivity activity;

    /**
     * Leaves activity null until setActivity; until then a network error shows nothing.
     */
    public IOnResponseListener() {
    }

    public IOnResponseListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public abstract void response(String response);

    /** No reply came: the loading goes away and the user is told. */
    void onNetworkError() {
        // When no screen is set, or the screen is finishing, nothing is shown.
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoading();
            ToastUtil.show(activity, "网络异常，请稍后重试");
        }
    }
}
