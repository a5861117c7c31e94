/*
 * Step runner whose isQuick follows firstDone; execute adds NetDiagnostics' first result together
 * with its first detail to the test info in a single call.
 */
package com.netease.mpay;

import com.netease.mpay.widget.NetDiagnostics;

class ToggleFirstBinding implements NetTestPage.StepRunner {
    final NetTestPage.NetTestTask owner;

    ToggleFirstBinding(NetTestPage.NetTestTask netTestTask) {
        this.owner = netTestTask;
    }

    public boolean isQuick() {
        return owner.netTestInfo.firstDone;
    }

    public void execute() {
        owner.netTestInfo.addResultWithDetail(NetDiagnostics.firstResult(), NetDiagnostics.firstDetail());
    }
}
