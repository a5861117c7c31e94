/*
 * Shows a content view as a full-width popup anchored to the bottom of the activity's window. The
 * PopupWindow is made on the first showPopup and reused after that.
 */
package com.netease.epay.sdk.view.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A list that rises from the bottom of the screen. */
public class CardPopupWindow {
    private final Activity activity;
    private PopupWindow popup;

    public CardPopupWindow(Activity activity) {
        this.activity = activity;
    }

    public void showPopup(View content) {
        // Built only once, so later calls show the first content view and ignore the one passed
        // in.
        if (popup == null) {
            // The final true makes the popup focusable, so it takes input while it shows.
            popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hidePopup() {
        // Calling this before any show does nothing.
        if (popup != null) {
            popup.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }
}
