/*
 * Forwards every touch on the login fragment's root view to its GestureDetector, so the swipe
 * listener can switch between SMS and password modes; the detector's return value decides whether
 * the touch is consumed.
 */
package com.netease.mpay.login.mobile;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
class GestureTouchListener implements View.OnTouchListener {
    final MobileLoginFragment owner;

    GestureTouchListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.gestureDetector.onTouchEvent(event);
    }
}
