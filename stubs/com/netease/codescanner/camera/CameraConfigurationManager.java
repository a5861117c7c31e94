// Stand-in for the code-scanner library's camera settings: the preview size the page's callback picks for the screen, else the supported size nearest the screen's area.
package com.netease.codescanner.camera;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

public class CameraConfigurationManager {
    public interface CalculatePreviewSizeCallback {
        // null: none fits, the library chooses
        Point calculatePreviewSize(List sizeList, Point screenResolution);
    }

    CalculatePreviewSizeCallback callback;

    public void setCalculatePreviewSizeCallback(CalculatePreviewSizeCallback callback) {
        this.callback = callback;
    }

    public void setDesiredCameraParameters(Camera camera, Point screen) {
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Point size = callback == null ? null : callback.calculatePreviewSize(sizes, screen);
        if (size == null) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size s : sizes) {
                if (Math.abs(s.width * s.height - screen.x * screen.y) < Math.abs(best.width * best.height - screen.x * screen.y)) {
                    best = s;
                }
            }
            size = new Point(best.width, best.height);
        }
        params.setPreviewSize(size.x, size.y);
        camera.setParameters(params);
    }
}
