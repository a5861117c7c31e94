/*
 * Step runner whose isQuick follows thirdDone; execute adds NetDiagnostics' third result and then
 * its third detail to the test info as two separate calls.
 */
package com.netease.mpay;

import com.netease.mpay.widget.NetDiagnostics;

class ToggleThirdBinding implements NetTestPage.StepRunner {
    final NetTestPage.NetTestTask owner;

    ToggleThirdBinding(NetTestPage.NetTestTask netTestTask) {
        this.owner = netTestTask;
    }

    public boolean isQuick() {
        return owner.netTestInfo.thirdDone;
    }

    public void execute() {
        owner.netTestInfo.addResult(NetDiagnostics.thirdResult());
        owner.netTestInfo.addDetail(NetDiagnostics.thirdDetail());
    }
}
