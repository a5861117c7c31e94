// Stand-in for the card-scan library's camera wrapper: a thin layer over android.hardware.Camera that hands preview frames to the scan screen's Handler.
package com.fenvatia.cc.bank.card.controler;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
    /** A preview frame (NV21 bytes in obj) for the Handler. */
    public static final int MSG_FRAME = 202;

    private final Handler handler;
    private Camera camera;

    public CameraManager(Context context, Handler handler) {
        this.handler = handler;
    }

    public void openCamera() {
        if (camera == null) {
            camera = Camera.open();
        }
    }

    public boolean cameraOpened() {
        return camera != null;
    }

    public Camera getMCamera() {
        return camera;
    }

    public void setCameraFlashModel(String mode) {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(mode);
        camera.setParameters(params);
    }

    /** Takes the supported size nearest to the one asked for. */
    public void setPreviewSize(int width, int height) {
        Camera.Parameters params = camera.getParameters();
        Camera.Size best = null;
        if (params.getSupportedPreviewSizes() != null) {
            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                if (best == null || Math.abs(size.width * size.height - width * height) < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
            camera.setParameters(params);
        }
    }

    public int getPreviewWidth() {
        return camera.getParameters().getPreviewSize().width;
    }

    public int getPreviewHeight() {
        return camera.getParameters().getPreviewSize().height;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initDisplay() {
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                handler.obtainMessage(MSG_FRAME, data).sendToTarget();
            }
        });
        camera.startPreview();
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
