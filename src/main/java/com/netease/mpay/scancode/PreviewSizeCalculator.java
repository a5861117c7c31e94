/*
 * Chooses the camera preview size for the code scanner by finding a supported size equal to the
 * display size. initCodeScanner passes metrics already swapped so widthPixels is the longer side.
 * Each camera size is compared with its longer side against widthPixels, so either orientation of
 * a size can match.
 */
package com.netease.mpay.scancode;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.dodola.rocoo.Hack;
import com.netease.codescanner.camera.CameraConfigurationManager;

import java.util.List;

class PreviewSizeCalculator implements CameraConfigurationManager.CalculatePreviewSizeCallback {

    final ScanCodeLogin host;
    final DisplayMetrics metrics;

    PreviewSizeCalculator(ScanCodeLogin host, DisplayMetrics metrics) {
        this.host = host;
        this.metrics = metrics;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Point calculatePreviewSize(List sizeList, Point screenResolution) {
        // The first match wins, and null comes back when none matches exactly. With a 1920x1080
        // display, both 1080x1920 and 1920x1080 match, while 1280x720 does not.
        Point result = null;

        for (Camera.Size size : (List<Camera.Size>) sizeList) {
            boolean matched = false;
            if (size.width >= size.height) {
                if (size.width == metrics.widthPixels && size.height == metrics.heightPixels) {
                    matched = true;
                }
            } else {
                if (size.height == metrics.widthPixels && size.width == metrics.heightPixels) {
                    matched = true;
                }
            }

            if (matched) {
                result = new Point(size.width, size.height);
                break;
            }
        }
        return result;
    }
}
