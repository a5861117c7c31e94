package com.netease.mpay.scancode;

import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;

import com.dodola.rocoo.Hack;
import com.netease.codescanner.CodeScanConfig;
import com.netease.codescanner.CodeScanner;
import com.netease.codescanner.widget.ViewfinderView;
import com.netease.mpay.task.ScanCodeLoginTask;
import com.netease.mpay.task.ScanLoginTask;
import com.netease.mpay.widget.R;

/**
 * The page's scanner: a login code (uuid) asks the server what it stands for, an order code (uid
 * and data_id) fetches the order; any other text shows the error, whose button scans again.
 */
class ScanPreviewCallback extends CodeScanner {
    final ScanCodeLogin owner;

    ScanPreviewCallback(ScanCodeLogin owner, FragmentActivity activity, SurfaceView preview, ViewfinderView frame, CodeScanConfig config) {
        super(activity, preview, frame, config);
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onDecode(String text) {
        // Kept on the owner so the task callbacks, given this scanner, can read which target was
        // scanned.
        owner.target = owner.parseScanResult(text);
        if (owner.target instanceof ScanCodeLogin.UuidTarget) {
            new ScanLoginTask(activity, owner.accountId, ((ScanCodeLogin.UuidTarget) owner.target).uuid,
                    new LoginResponseCallback(this)).execute();
        } else if (owner.target instanceof ScanCodeLogin.OrderTarget) {
            ScanCodeLogin.OrderTarget order = (ScanCodeLogin.OrderTarget) owner.target;
            new ScanCodeLoginTask(activity, owner.accountId, order.uid, order.dataId, new QueryResultCallback(this)).execute();
        } else {
            owner.showErrorDialog(activity.getString(R.string.netease_mpay__login_scancode_err), false);
        }
    }
}
