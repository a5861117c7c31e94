package com.netease.epay.sdk.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.fenvatia.cc.bank.card.controler.CameraManager;
import com.fenvatia.cc.bank.card.controler.OcrManager;
import com.fenvatia.cc.bank.card.vo.BankCardInfo;

/**
 * 206 starts the recognition once the preview runs; each preview frame is then read until a card
 * number is found, which goes back to the caller.
 */
class ScanHandler extends Handler {
    final BankScanActivity activity;

    ScanHandler(BankScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 206) {
            // Made once. Frames are ignored until it exists.
            if (activity.ocrManager == null) {
                activity.ocrManager = new OcrManager(activity);
            }
        } else if (msg.what == CameraManager.MSG_FRAME && activity.ocrManager != null && activity.isReady && !activity.scanPaused) {
            // Cleared while a frame is read, so frames that arrive meanwhile are dropped.
            activity.isReady = false;
            int width = activity.cameraManager.getPreviewWidth();
            int height = activity.cameraManager.getPreviewHeight();
            // the frame is landscape, the screen portrait
            byte[] frame = activity.rotateNv21((byte[]) msg.obj, width, height);
            Rect rect = activity.convertToPreviewRect(activity.finderView.getFrame());
            // Height and width are passed swapped because the frame was rotated.
            BankCardInfo info = activity.ocrManager.recognize(frame, height, width, rect);
            if (info != null) {
                activity.setResult(BankScanActivity.RESULT_OK, new Intent().putExtra("cardInfo", info));
                activity.finish();
            } else {
                // No card number in this frame, so the next one is read.
                activity.isReady = true;
            }
        }
    }
}
