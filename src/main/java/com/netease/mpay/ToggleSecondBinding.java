/*
 * Step runner whose isQuick follows secondDone; execute adds only NetDiagnostics' second result to
 * the test info, with no detail.
 */
package com.netease.mpay;

import com.netease.mpay.widget.NetDiagnostics;

class ToggleSecondBinding implements NetTestPage.StepRunner {
    final NetTestPage.NetTestTask owner;

    ToggleSecondBinding(NetTestPage.NetTestTask netTestTask) {
        this.owner = netTestTask;
    }

    public boolean isQuick() {
        return owner.netTestInfo.secondDone;
    }

    public void execute() {
        owner.netTestInfo.addResult(NetDiagnostics.secondResult());
    }
}
