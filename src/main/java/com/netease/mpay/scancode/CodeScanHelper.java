package com.netease.mpay.scancode;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.PermissionUtil;

/**
 * Asks for the camera before the scanner needs it. The answer needs no handling here: the
 * permission dialog pauses the page, and the scanner opens the camera when the page resumes.
 */
class CodeScanHelper implements PermissionUtil.Callback {
    final FragmentActivity activity;

    CodeScanHelper(FragmentActivity activity) {
        this.activity = activity;
        PermissionUtil.request(activity, Manifest.permission.CAMERA, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(boolean granted) {
    }
}
