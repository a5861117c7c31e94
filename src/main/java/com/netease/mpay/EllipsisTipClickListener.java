/*
 * Shows the full text of a title view in a floating tip, but only when its first line is cut short
 * with an ellipsis.
 */
package com.netease.mpay;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

class EllipsisTipClickListener implements View.OnClickListener {

    final ViewUtils outer;

    EllipsisTipClickListener(ViewUtils outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        TextView titleText = (TextView) view;
        Layout layout = titleText.getLayout();
        if (null != layout && layout.getEllipsisCount(0) > 0) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The tip's vertical position is the view's screen top plus six fifths of its height,
            // minus the title bar height. For example, top 300, height 50 and bar 100 give 300 +
            // 60 - 100 = 260. Integer division truncates first, so a height of 52 also adds 60.
            outer.tipView.show(titleText.getText().toString(), 2000, -1, location[1] + view.getHeight() / 5 * 6 - outer.getTitleBar().getHeight());
        }
    }
}
