/*
 * Task result listener that appends each text result it receives to the network-test info's
 * output.
 */
package com.netease.mpay;

import com.netease.mpay.widget.TaskRunner;

class ResultTextListener implements TaskRunner.ResultListener {
    final NetTestPage.NetTestTask owner;

    ResultTextListener(NetTestPage.NetTestTask netTestTask) {
        this.owner = netTestTask;
    }

    public void onResult(String text) {
        owner.netTestInfo.appendOutput(text);
    }
}
