// Stand-in for the code-scanner library's scanner: opens the camera through android.hardware.Camera and previews it on the page's SurfaceView; instead of finding a QR code in a preview frame it reads the text the frame carries as UTF-8 bytes (up to the first 0 byte), and hands it to the page once, until the page asks to decode again.
package com.netease.codescanner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.netease.codescanner.camera.CameraConfigurationManager;
import com.netease.codescanner.widget.ViewfinderView;

import java.nio.charset.StandardCharsets;

public abstract class CodeScanner implements Camera.PreviewCallback {
    protected final Activity activity;
    private final SurfaceView preview;
    private final CameraConfigurationManager configManager = new CameraConfigurationManager();
    private Camera camera;
    private boolean decoding = true;

    protected CodeScanner(Activity activity, SurfaceView preview, ViewfinderView viewfinder, CodeScanConfig config) {
        this.activity = activity;
        this.preview = preview;
    }

    /** The page's text for a frame: called on the main thread, once per resumeDecode. */
    protected abstract void onDecode(String text);

    public void setFindPreviewSizeCallback(CameraConfigurationManager.CalculatePreviewSizeCallback callback) {
        configManager.setCalculatePreviewSizeCallback(callback);
    }

    // A camera that can't be had (no permission, in use elsewhere) leaves the preview blank.
    public void resume() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            Point screen = new Point();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
            configManager.setDesiredCameraParameters(camera, screen);
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            pause();
        }
    }

    public void pause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void resumeDecode() {
        decoding = true;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int end = 0;
        while (data != null && end < data.length && data[end] != 0) {
            end++;
        }
        if (!decoding || end == 0) {
            return;
        }
        decoding = false;
        onDecode(new String(data, 0, end, StandardCharsets.UTF_8));
    }
}
