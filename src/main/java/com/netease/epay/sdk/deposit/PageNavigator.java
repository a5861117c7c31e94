/*
 * Chooser callback that routes to an error page: the constructor passes the page arguments to the
 * view straight away, and navigate shows an error dialog built from the stored tag and arguments.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.ui.fragment.ChooserCallback;
import com.netease.epay.sdk.ui.fragment.ErrorMessages;
import com.netease.epay.sdk.util.DialogUtil;

public class PageNavigator implements ChooserCallback {

    private ErrorMessages view;

    private String pageTag, pageArgs;

    public PageNavigator(ErrorMessages pagelet, String tag, String args){
        view = pagelet;
        pageTag = tag;
        pageArgs = args;

        pagelet.setArgs(pageArgs);
    }

    @Override
    public void navigate() {
        DialogUtil.showError(view.getActivity(), pageTag, pageArgs);
    }
}
