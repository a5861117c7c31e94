/*
 * Fills one grid cell of MobileManagePage's tool list from a ToolItem: its icon, a title string
 * looked up through the owner's activity resources, its click action, and an optional status text.
 * The item's index decides which divider lines are hidden.
 */
package com.netease.mpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;
import com.netease.mpay.widget.R;

class LoginToolItemBinder implements ItemBinderCallback<MobileManagePage.ToolItem> {

    final MobileManagePage owner;

    LoginToolItemBinder(MobileManagePage owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindItem(View v, MobileManagePage.ToolItem t, int index) {
        ImageView logoView = (ImageView) v.findViewById(R.id.netease_mpay__login_tool_logo);
        TextView titleView = (TextView) v.findViewById(R.id.netease_mpay__login_tool_title);

        logoView.setImageResource(t.iconRes);
        titleView.setText(owner.activity.getResources().getString(t.titleRes));

        v.setOnClickListener(t.action);

        TextView statusView = (TextView) v.findViewById(R.id.netease_mpay__login_tool_status);
        // A statusRes of -1 or below means the item has no status, so the view is set to GONE and
        // takes no space in the layout.
        if (t.statusRes > -1) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(t.statusRes);
        } else {
            statusView.setVisibility(View.GONE);
        }

        // four items per row, the last one in a row has no right line
        boolean rightmost = ((index + 1) % 4) == 0;

        // Example: index 3 gives (3+1)%4 == 0, so the right line is hidden; index 4 gives 1, so it
        // is shown. Cell layouts without this line are skipped by the null check.
        View rightline = v.findViewById(R.id.netease_mpay__login_center_list_item_rightline);
        if (rightline != null) {
            rightline.setVisibility(rightmost ? View.GONE : View.VISIBLE);
        }

        // Cells at or past owner.gridCount lose the bottom line. With gridCount 8, indices 0 to 7
        // keep it and index 8 and above hide it.
        boolean bottodmost = (index >= owner.gridCount);
        View bottomline = v.findViewById(R.id.netease_mpay__login_center_list_item_bottomline);
        if (bottomline != null) {
            bottomline.setVisibility(bottodmost ? View.GONE : View.VISIBLE);
        }
    }
}
